package net.nornevan.kuaiyi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Decodes a Base64 image (a captcha), with or without a "data:image/...;base64," prefix.
 */
public class Base64ToBitmap {

    public static Bitmap getBitMap(String base64) {
        if (base64 == null) {
            return null;
        }
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
