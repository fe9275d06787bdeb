/*
 * Converts dp to pixels with the system display density, rounding to nearest: 10 dp at density 1.5
 * gives 15.
 */
package net.nornevan.kuaiyi.utils;

import android.content.res.Resources;

public class DensUtil {

    public static int dip2px(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
