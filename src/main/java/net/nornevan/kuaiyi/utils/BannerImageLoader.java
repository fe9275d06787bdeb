package net.nornevan.kuaiyi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import net.nornevan.kuaiyi.R;

/**
 * Loads each banner picture (an image url) through the app's own image helper.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AACom.displayFitImage(imageView, String.valueOf(path), R.drawable.default_image);
    }
}
