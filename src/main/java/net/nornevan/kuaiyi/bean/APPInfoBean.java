/*
 * Holds app-level settings as plain mutable fields, each with a matching getter and setter that
 * only reads or assigns it, with no validation. Flags such as appInReview, switchHttps,
 * need_update and force_update are ints rather than booleans, so what each value means is left to
 * callers, and an int that is never set reads as 0. String fields read as null until they are
 * assigned.
 */
package net.nornevan.kuaiyi.bean;

public class APPInfoBean {

    private String android;
    private String ios;
    private int appInReview;
    private String captcha;
    /**
     * The three timeout values are Strings, so a caller that needs a number has to parse them and
     * handle text that is not numeric.
     */
    private String timeout_sms;
    private String timeout_sms_time;
    private String timeout_ip_time;
    private String reviewVersion;
    private int switchHttps;
    /**
     * need_update and force_update are independent ints; nothing in this class keeps them
     * consistent with each other or with update_text and force_text.
     */
    private int need_update;
    private int force_update;
    private String force_text;
    private String update_text;


    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public String getForce_text() {
        return force_text;
    }

    public void setForce_text(String force_text) {
        this.force_text = force_text;
    }

    public String getUpdate_text() {
        return update_text;
    }

    public void setUpdate_text(String update_text) {
        this.update_text = update_text;
    }

    /**
     * Returns the stored int unchanged; 0 is also what an instance reports before setSwitchHttps
     * is ever called.
     */
    public int getSwitchHttps() {
        return switchHttps;
    }

    public void setSwitchHttps(int switchHttps) {
        this.switchHttps = switchHttps;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public int getAppInReview() {
        return appInReview;
    }

    public void setAppInReview(int appInReview) {
        this.appInReview = appInReview;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getIos() {
        return ios;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public String getReviewVersion() {
        return reviewVersion;
    }

    public void setReviewVersion(String reviewVersion) {
        this.reviewVersion = reviewVersion;
    }

    public String getTimeout_ip_time() {
        return timeout_ip_time;
    }

    public void setTimeout_ip_time(String timeout_ip_time) {
        this.timeout_ip_time = timeout_ip_time;
    }

    public String getTimeout_sms() {
        return timeout_sms;
    }

    public void setTimeout_sms(String timeout_sms) {
        this.timeout_sms = timeout_sms;
    }

    public String getTimeout_sms_time() {
        return timeout_sms_time;
    }

    public void setTimeout_sms_time(String timeout_sms_time) {
        this.timeout_sms_time = timeout_sms_time;
    }
}
