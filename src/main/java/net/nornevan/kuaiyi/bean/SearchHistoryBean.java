/*
 * Stores one entry of local search history: the search text, an int type and a disease flag. The
 * accessors do no checks, so any int is accepted as type.
 */
package net.nornevan.kuaiyi.bean;

/**
 * 本地搜索历史
 */
public class SearchHistoryBean {
    private String title;
    private int type;
    private boolean disease;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDisease() {
        return disease;
    }

    public void setDisease(boolean disease) {
        this.disease = disease;
    }
}
