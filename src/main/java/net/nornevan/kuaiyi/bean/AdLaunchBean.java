/*
 * Holds one launch-screen ad as three strings, a picture address, a target url and an ad id, with
 * plain getters and setters.
 */
package net.nornevan.kuaiyi.bean;

/**
 * 启动页广告
 */
public class AdLaunchBean {
    /**
     * The underscore in the name carries into the accessors, getAndroid_pic and setAndroid_pic.
     */
    private String android_pic;
    private String url;
    private String adid;

    public String getAndroid_pic() {
        return android_pic;
    }

    public void setAndroid_pic(String android_pic) {
        this.android_pic = android_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
