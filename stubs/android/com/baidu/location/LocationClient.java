package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the Baidu location SDK (a location service, not rebuilt here): keeps the options
 * it is given. The project never starts it, so no location is ever produced.
 */
public class LocationClient {
    private final Context mContext;
    private LocationClientOption mOption;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }
}
