/*
 * Draws each favourite doctor as a FavoriteDoctorItemView and fills in the photo, name, title,
 * hospital and department from the data list of a MyDoctorBean. notifyDataSetList replaces the
 * whole bean, and every call reads the current bean again.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.nornevan.kuaiyi.bean.MyDoctorBean;
import net.nornevan.kuaiyi.widget.FavoriteDoctorItemView;

/**
 * 我的医生 (favourite doctors). Each row is a FavoriteDoctorItemView; row taps are handled by the
 * list's item listener in MyDoctorActivity.
 */
public class MyDoctorListAdapter extends BaseAdapter {
    private Activity mActivity;
    private MyDoctorBean mBean;

    public MyDoctorListAdapter(Activity activity, MyDoctorBean bean) {
        mActivity = activity;
        mBean = bean;
    }

    @Override
    public int getCount() {
        // getData() must be non-null, since its size is read directly.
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
        FavoriteDoctorItemView itemView;
        if (convertView == null) {
            itemView = new FavoriteDoctorItemView(mActivity);
        } else {
            // A recycled view can only be this adapter's own item view, so the cast holds.
            itemView = (FavoriteDoctorItemView) convertView;
        }
        MyDoctorBean.DataBean item = mBean.getData().get(position);
        itemView.setDoctor_head_img(item.getDdpic());
        itemView.setDoctor_name(item.getDdname());
        itemView.setDoctor_grade(item.getTitless());
        itemView.setHospital_name(item.getHtitle());
        // The department title is placed in the view's hospital address slot.
        itemView.setHospital_address(item.getDtitle());
        return itemView;
    }

    //更新数据
    public void notifyDataSetList(MyDoctorBean bean) {
        mBean = bean;
        notifyDataSetChanged();
    }
}
