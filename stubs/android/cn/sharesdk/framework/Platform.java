package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (a sharing service, not rebuilt here): a share target. The project only
 * names the type in PlatformActionListener callbacks.
 */
public class Platform {
}
