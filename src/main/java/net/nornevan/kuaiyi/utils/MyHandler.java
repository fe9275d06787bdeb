/*
 * A Handler bound to WelcomeActivity through a WeakReference, so queued messages do not keep that
 * activity alive. handleMessage fetches the activity, which is null once it has been collected,
 * and then defers to Handler.
 */
package net.nornevan.kuaiyi.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import net.nornevan.kuaiyi.activity.welcome.WelcomeActivity;

public class MyHandler extends Handler {

    private final WeakReference<WelcomeActivity> mActivty;

    public MyHandler(WelcomeActivity activity) {
        mActivty = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WelcomeActivity activity = mActivty.get();
        super.handleMessage(msg);

    }
}
