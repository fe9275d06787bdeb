/*
 * Applies the letter-sorted list to hospital departments: each department's letter decides its
 * section, and its dtitle is the row text.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;

import java.util.List;

import net.nornevan.kuaiyi.bean.DepartmentListBean;

/**
 * 医院科室按首字母排序列表
 */
public class OfficeListAdapter extends LetterSortAdapter<DepartmentListBean.DataBean.DepartmentsBean> {

    public OfficeListAdapter(Activity context, List<DepartmentListBean.DataBean.DepartmentsBean> list) {
        super(context, list);
    }

    @Override
    protected String getLetter(DepartmentListBean.DataBean.DepartmentsBean item) {
        return item.getLetter();
    }

    @Override
    protected String getTitle(DepartmentListBean.DataBean.DepartmentsBean item) {
        return item.getDtitle();
    }
}
