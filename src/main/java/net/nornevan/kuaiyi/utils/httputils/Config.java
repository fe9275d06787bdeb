package net.nornevan.kuaiyi.utils.httputils;

/**
 * Global switches read when they are used. HTTPS chooses the API base in API.getMainName(),
 * unless SERVER names one.
 */
public class Config {
    //是否打印日志
    public static boolean LOG = false;
    public static boolean HTTPS = true;
    public static boolean DEBUG = true;
    //本机服务器地址，如 "http://127.0.0.1:8080"；为 null 时使用 API 中的主机
    public static String SERVER = System.getProperty("kuaiyi.server");
    //WebSocket 服务器地址（MYHWebSocketHelper）
    public static String WS_SERVER = System.getProperty("kuaiyi.ws", "ws://203.0.113.10:9501/");
}
