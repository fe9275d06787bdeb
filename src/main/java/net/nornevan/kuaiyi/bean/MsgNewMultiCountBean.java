/*
 * Carries, for one message category, its key and display title, the unread count in num, and the
 * title and time of the newest message; it only stores fields and has no logic.
 */
package net.nornevan.kuaiyi.bean;

/**
 * 各类消息的未读数与最新一条
 */
public class MsgNewMultiCountBean {
    private String cate;
    private String cateTitle;
    /**
     * num is an int, so if the JSON has no count it stays 0, which reads the same as no unread
     * messages.
     */
    private int num;
    private String title;
    private String lasttime;

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getCateTitle() {
        return cateTitle;
    }

    public void setCateTitle(String cateTitle) {
        this.cateTitle = cateTitle;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
