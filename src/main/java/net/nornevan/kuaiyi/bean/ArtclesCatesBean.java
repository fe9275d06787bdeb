/*
 * Holds one article category as two strings, an id cateid and a display title, with plain getters
 * and setters.
 */
package net.nornevan.kuaiyi.bean;

/**
 * 资讯分类
 */
public class ArtclesCatesBean {
    private String cateid;
    private String title;

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
