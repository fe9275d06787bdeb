/*
 * Keeps only one id string, with a getter and setter.
 */
package net.nornevan.kuaiyi.bean;

/**
 * 本地收藏的医院或医生
 */
public class FavBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
