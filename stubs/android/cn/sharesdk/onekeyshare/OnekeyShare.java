package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's OnekeyShare (a sharing service, not rebuilt here): show() logs the
 * share it was given, keeps it in lastShare, and reports it cancelled, as no share target exists.
 */
public class OnekeyShare {
    /** The fields of the last share shown, by name (title, titleUrl, text, imageUrl, url, ...). */
    public static HashMap<String, String> lastShare;

    private final HashMap<String, String> mShare = new HashMap<>();
    private PlatformActionListener mCallback;

    /** Single sign-on is not part of this stand-in, so there is nothing to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mShare.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mShare.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mShare.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mShare.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mShare.put("url", url);
    }

    public void setComment(String comment) {
        mShare.put("comment", comment);
    }

    public void setSite(String site) {
        mShare.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mShare.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        lastShare = new HashMap<>(mShare);
        Log.i("OnekeyShare", "share " + lastShare);
        if (mCallback != null) mCallback.onCancel(null, 0);
    }
}
