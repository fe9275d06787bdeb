/*
 * Plain mutable holder for one user's profile; each setter stores its value unchanged and each
 * getter returns it, with no checks or conversions.
 */
package net.nornevan.kuaiyi.bean;

/**
 * 用户信息。isAuthentication: 1 = 已实名认证
 */
public class UserInfoBean {
    /**
     * The id is kept as a String, so it is compared as text, never as a number.
     */
    private String id;
    private String truename;
    private String phone;
    private String pic;
    /**
     * Starts as 0 until set, as an int field does; the class comment gives the meaning of 1.
     */
    private int isAuthentication;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }
}
