package net.nornevan.kuaiyi.areachoice.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel that the wheel listeners report on. Nothing in the app shows one yet.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
