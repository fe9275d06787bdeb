/*
 * Wraps one page of followed hospitals with page and pages counters. Each row in data is an empty
 * subclass of HospitalListBean.DataBean, so its fields and accessors are those of a hospital list
 * row.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 我关注的医院
 */
public class MyHospitalBean {
    private int page;
    private int pages;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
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

    public static class DataBean extends HospitalListBean.DataBean {}
}
