/*
 * Fills a ListView with appointment orders from an OrderListBean, one row per entry of getData().
 * getView reuses a convertView when one is given, keeping its ViewHolder in the view tag so the
 * findViewById lookups run once per inflated row. Each bind writes the hospital, department,
 * doctor, fee, visit date and time, and patient name. setOrderstart then maps the numeric status
 * string to a status label. notifyDataSetList swaps the bean and asks the list to redraw.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.OrderListBean;

public class OrderListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null with a non-null getData(), since getCount, getItem and getView all read it
     * directly.
     */
    private OrderListBean mList;

    public OrderListViewAdapter(Context mContext, OrderListBean mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return mList.getData().get(position);
    }

    /**
     * Ids are just positions, so the same order gets a different id when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with no parent and gets its holder attached through setTag; a
        // recycled row carries the holder it was given at inflation.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.order_list_hospital_name.setText(mList.getData().get(position).getHtitle());
        holder.order_list_office_name.setText(mList.getData().get(position).getDtitle());
        holder.order_list_doctor_name.setText(mList.getData().get(position).getDdname());
        // For example, a fee value of "15" gives "挂号费：15元". The time line joins tagdate and
        // tagtime with one space after the "就诊时间：" prefix.
        holder.order_list_price.setText("挂号费：" + mList.getData().get(position).getSprices() + "元");
        holder.order_list_time.setText("就诊时间：" + mList.getData().get(position).getTagdate() + " " + mList.getData().get(position).getTagtime());
        holder.order_list_user_name.setText("就诊人：" + mList.getData().get(position).getYname());
        setOrderstart(position, holder);

        return convertView;
    }


    /**
     * Caches the row's child views so that getView avoids repeated lookups on recycled rows.
     */
    static public class ViewHolder {
        public View rootView;
        public TextView order_list_service_title;
        public TextView order_list_state;
        public TextView order_list_hospital_name;
        public TextView order_list_office_name;
        public TextView order_list_doctor_name;
        public TextView order_list_time;
        public TextView order_list_user_name;
        public TextView order_list_price;
        public LinearLayout order_list_info;
        public TextView order_list_button;

        public ViewHolder(View rootView) {
            this.rootView = rootView;

            order_list_service_title = (TextView) rootView.findViewById(R.id.order_list_service_title);
            order_list_state = (TextView) rootView.findViewById(R.id.order_list_state);
            order_list_hospital_name = (TextView) rootView.findViewById(R.id.order_list_hospital_name);
            order_list_office_name = (TextView) rootView.findViewById(R.id.order_list_office_name);
            order_list_doctor_name = (TextView) rootView.findViewById(R.id.order_list_doctor_name);
            order_list_time = (TextView) rootView.findViewById(R.id.order_list_time);
            order_list_user_name = (TextView) rootView.findViewById(R.id.order_list_user_name);
            order_list_price = (TextView) rootView.findViewById(R.id.order_list_price);
            order_list_info = (LinearLayout) rootView.findViewById(R.id.order_list_info);
            order_list_button = (TextView) rootView.findViewById(R.id.order_list_button);
        }

    }

    /**
     * The status string must parse as a decimal integer, or Integer.parseInt throws
     * NumberFormatException out of getView. Codes 0 to 5, 11 and 41 each set a label. Any other
     * code leaves order_list_state as it was.
     */
    private void setOrderstart(int position, ViewHolder holder) {

        switch (Integer.parseInt(mList.getData().get(position).getStatus())) {
            case 0:
                //"未知"
                holder.order_list_state.setText("状态：" + "未知");
                break;
            case 1:
                // 待就诊
                holder.order_list_state.setText("状态：" + "待就诊");
                break;
            case 2:
                holder.order_list_state.setText("状态：" + "已取消");
                break;
            case 3:
                // 退费成功
                holder.order_list_state.setText("状态：" + "退费成功");
                break;
            case 4:
                // 待支付
                holder.order_list_state.setText("状态：" + "待支付");
                break;
            case 5:
                //待确认
                holder.order_list_state.setText("状态：" + "待确认");
                break;
            case 11:
                //"申请退费中"
                holder.order_list_state.setText("状态：" + "申请退费中");
                break;
            case 41:
                holder.order_list_state.setText("状态：" + "已支付");
                break;
        }
    }

    /**
     * Replaces the bean; the next getCount and getView calls read the new one.
     */
    public void notifyDataSetList(OrderListBean list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
