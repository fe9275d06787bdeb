/*
 * Holds one page of feedback: page as a String, pages as an int, and a data list whose entries
 * reuse DoctorInfo's feedback entry type.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 患者评价列表
 */
public class FeedbackBean {
    /**
     * page is a String but pages an int, so page must be parsed before the two are compared.
     */
    private String page;
    private int pages;
    private List<DataBean> data;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends DoctorInfo.DiseasesFeedbackBean.DataBeanX {}
}
