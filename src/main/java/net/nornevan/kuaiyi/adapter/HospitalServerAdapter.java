/*
 * Turns the string array resource hospital_servers into grid cells, one HospitalMarkView per
 * entry, and reuses the previous cell view when the grid offers one. The array is read once in the
 * constructor, so the number of cells stays fixed for the adapter's life.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.widget.HospitalMarkView;

/**
 * 医院服务标签: the fixed service names of a hospital row (预约挂号, 图文咨询, 电话咨询, 手术直约),
 * one HospitalMarkView per grid cell.
 */
public class HospitalServerAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mServers;

    public HospitalServerAdapter(Context context) {
        mContext = context;
        mServers = context.getResources().getStringArray(R.array.hospital_servers);
    }

    @Override
    public int getCount() {
        return mServers.length;
    }

    @Override
    public Object getItem(int position) {
        return mServers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalMarkView markView;
        if (convertView == null) {
            markView = new HospitalMarkView(mContext);
        } else {
            // A recycled cell can only be a HospitalMarkView, because this adapter creates no
            // other view type, so the cast holds.
            markView = (HospitalMarkView) convertView;
        }
        markView.setName(mServers[position]);
        return markView;
    }
}
