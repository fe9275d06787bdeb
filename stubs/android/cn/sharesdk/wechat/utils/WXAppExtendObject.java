package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat app-extend object (a sharing service, not rebuilt here): the
 * extra info an app message carries.
 */
public class WXAppExtendObject {
    public String extInfo;
}
