package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK (an analytics service, not rebuilt here): each page
 * and event is only written to the log.
 */
public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    public static void onPageBegin(Context context, String pageName) {
        Log.i(TAG, "page begin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + " " + value + " " + params);
    }
}
