/*
 * Plugs city beans into the letter-sorted list base class by naming which fields give each row's
 * index letter and its title. The rest of the list behaviour is inherited.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;

import java.util.List;

import net.nornevan.kuaiyi.bean.AllCityBean;

/**
 * 城市按首字母排序列表
 */
public class SortAdapter extends LetterSortAdapter<AllCityBean.CitysBean> {

    public SortAdapter(Context context, List<AllCityBean.CitysBean> list) {
        super(context, list);
    }

    @Override
    protected String getLetter(AllCityBean.CitysBean item) {
        return item.getLetter();
    }

    @Override
    protected String getTitle(AllCityBean.CitysBean item) {
        return item.getCity();
    }
}
