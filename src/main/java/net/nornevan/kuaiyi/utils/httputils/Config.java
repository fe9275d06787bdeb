package net.nornevan.kuaiyi.utils.httputils;

/**
 * Global switches read when they are used. HTTPS chooses the API base in API.getMainName().
 */
public class Config {
    //是否打印日志
    public static boolean LOG = false;
    public static boolean HTTPS = true;
    public static boolean DEBUG = true;
}
