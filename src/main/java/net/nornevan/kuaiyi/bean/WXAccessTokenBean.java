/*
 * Mutable holder for a single openid string, stored and returned unchanged.
 */
package net.nornevan.kuaiyi.bean;

public class WXAccessTokenBean {
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
