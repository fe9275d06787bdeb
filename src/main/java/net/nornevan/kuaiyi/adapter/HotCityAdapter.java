/*
 * Backs a grid of popular cities. Each cell inflates item_hot_city once, is reused after that, and
 * gets its city name from the bean at its position. Items are looked up by list position, and the
 * ids are those positions. The list is kept by reference and read on each call.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.HotCityBean;

/**
 * 热门城市: one city name per grid cell.
 */
public class HotCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotCityBean> mList;

    public HotCityAdapter(Context context, List<HotCityBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list passed in must not be null, since its size is read directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hot_city_name)).setText(mList.get(position).getCity());
        return convertView;
    }
}
