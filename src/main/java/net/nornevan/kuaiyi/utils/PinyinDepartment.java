package net.nornevan.kuaiyi.utils;

import net.nornevan.kuaiyi.bean.DepartmentListBean;

import java.util.Comparator;

/**
 * Orders departments by index letter (without a letter last), then by the pinyin of the title.
 */
public class PinyinDepartment implements Comparator<DepartmentListBean.DataBean.DepartmentsBean> {

    @Override
    public int compare(DepartmentListBean.DataBean.DepartmentsBean o1, DepartmentListBean.DataBean.DepartmentsBean o2) {
        int byLetter = PinyinComparatorCity.compareLetters(o1.getLetter(), o2.getLetter());
        if (byLetter != 0) {
            return byLetter;
        }
        return PinyinUtils.getPingYin(String.valueOf(o1.getDtitle()))
                .compareTo(PinyinUtils.getPingYin(String.valueOf(o2.getDtitle())));
    }
}
