/*
 * Draws each favourite hospital as a FavoriteHospitalItemView with its picture, name, address and
 * a combined kind line, all taken from a MyHospitalBean. notifyDataSetList swaps in a new bean and
 * redraws, and every call reads the current bean's data list.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.nornevan.kuaiyi.bean.MyHospitalBean;
import net.nornevan.kuaiyi.widget.FavoriteHospitalItemView;

/**
 * 我的医院 (favourite hospitals). Each row is a FavoriteHospitalItemView; row taps are handled by
 * the list's item listener in MyHospitalActivity.
 */
public class MyHospitalListAdapter extends BaseAdapter {
    private Activity mActivity;
    private MyHospitalBean mBean;

    public MyHospitalListAdapter(Activity activity, MyHospitalBean bean) {
        mActivity = activity;
        mBean = bean;
    }

    @Override
    public int getCount() {
        // The bean's getData() must be non-null, since its size is read directly.
        return mBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteHospitalItemView itemView;
        if (convertView == null) {
            itemView = new FavoriteHospitalItemView(mActivity);
        } else {
            itemView = (FavoriteHospitalItemView) convertView;
        }
        MyHospitalBean.DataBean item = mBean.getData().get(position);
        itemView.setHospital_img(item.getHpic());
        itemView.setHospital_title(item.getHtitle());
        itemView.setHospital_address(item.getAddress());
        // Grade and kind share one line, e.g. "三级甲等 综合医院".
        String kind = TextUtils.isEmpty(item.getKind1()) ? "" : item.getKind1();
        // kind2 is appended after a space only when it is present, so an empty kind2 adds nothing.
        if (!TextUtils.isEmpty(item.getKind2())) {
            kind = kind + " " + item.getKind2();
        }
        // trim removes the leading space left when kind1 is empty: "" and "综合医院" give "综合医院", and
        // when both are empty the line is "".
        itemView.setHospital_Kind(kind.trim());
        return itemView;
    }

    //更新数据
    public void notifyDataSetList(MyHospitalBean bean) {
        // Replaces the whole bean rather than merging into it, then asks the list to redraw.
        mBean = bean;
        notifyDataSetChanged();
    }
}
