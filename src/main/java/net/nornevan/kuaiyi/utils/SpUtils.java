/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file, looked up
 * through the application context on each call, so the application must already be created.
 */
package net.nornevan.kuaiyi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.nornevan.kuaiyi.BaseApplication;

/**
 * The app's one preference file. A missing string reads as "", a missing boolean as false.
 */
public class SpUtils {

    private static final String SP_NAME = "kuaiyi_sp";

    private static SharedPreferences getSp() {
        return BaseApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStr(String key) {
        return getSp().getString(key, "");
    }

    public static void setStr(String key, String value) {
        // apply updates the in-memory values at once, so a following getStr sees the new value,
        // and writes to disk in the background.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * Unlike the string and boolean readers, the caller supplies the default here.
     */
    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBool(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void setBool(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
