package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Banner 1.x library (not served by any registry): makes the view of one slide
 * and shows an image path in it.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
