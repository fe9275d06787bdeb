package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat message (a sharing service, not rebuilt here): carries one
 * media object such as a WXAppExtendObject.
 */
public class WXMediaMessage {
    public Object mediaObject;
}
