/*
 * Holds a single list of hospital rows that reuses HospitalListBean.DataBean directly, without any
 * paging fields.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 推广的医院 / 曾预约的医院，行与医院列表相同
 */
public class OrderedBean {
    private List<HospitalListBean.DataBean> data;

    public List<HospitalListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<HospitalListBean.DataBean> data) {
        this.data = data;
    }
}
