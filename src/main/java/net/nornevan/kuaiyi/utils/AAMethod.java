package net.nornevan.kuaiyi.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import net.nornevan.kuaiyi.BaseApplication;

/**
 * App-wide helpers: version name and runtime permission state.
 */
public class AAMethod {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the runtime permission (a Manifest.permission name) is granted to the app.
     */
    public static boolean isPermission(String permission) {
        return ContextCompat.checkSelfPermission(BaseApplication.getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
