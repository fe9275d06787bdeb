/*
 * Draws the second-level department entries of one office for a list widget. getCount and getItem
 * read the list given to the constructor, and getView inflates the caller's row layout into
 * recycled rows and writes each entry's name into select_office_name.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.OfficeListBean;

/**
 * 选择科室 right list: one second-level department name per row, drawn with the given row
 * layout, which must hold a TextView select_office_name.
 */
public class SelectOffice2Adapter extends BaseAdapter {
    private Activity mActivity;
    private List<OfficeListBean.OfficeDoctorListBean> mList;
    private int mLayoutRes;

    /**
     * The caller chooses the row layout, so one adapter class can draw different row styles. The
     * list is kept by reference, so changes to it show once notifyDataSetChanged is called.
     */
    public SelectOffice2Adapter(Activity activity, List<OfficeListBean.OfficeDoctorListBean> list, int layoutRes) {
        mActivity = activity;
        mList = list;
        mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must be non-null before the adapter is
        // attached.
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
            // Inflating with attachToRoot false takes the parent's layout params without adding
            // the row twice. A recycled row skips inflation.
            convertView = LayoutInflater.from(mActivity).inflate(mLayoutRes, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_office_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
