/*
 * Shows one row per message category from a list that notifyDataSetList can replace; rows reuse
 * their four TextViews through a tag holder. Each bind fills in the category title, the newest
 * message title and a short date, then shows or hides the unread badge according to the count.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.MsgNewMultiCountBean;
import net.nornevan.kuaiyi.utils.AADate;

/**
 * 消息分类: each category with its newest message title and time, and a badge with the unread
 * count that is hidden when nothing is unread. Row taps are handled by MsgFragment's list.
 */
public class MsgTypeListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<MsgNewMultiCountBean> mList;

    public MsgTypeListAdapter(Activity activity, List<MsgNewMultiCountBean> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing, so the adapter can be built before any
        // data arrives.
        return mList == null ? 0 : mList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_msg_type, parent, false);
            holder = new ViewHolder();
            holder.msg_type_title = (TextView) convertView.findViewById(R.id.msg_type_title);
            holder.msg_type_content = (TextView) convertView.findViewById(R.id.msg_type_content);
            holder.msg_type_time = (TextView) convertView.findViewById(R.id.msg_type_time);
            holder.msg_type_num = (TextView) convertView.findViewById(R.id.msg_type_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgNewMultiCountBean item = mList.get(position);
        holder.msg_type_title.setText(item.getCateTitle());
        holder.msg_type_content.setText(item.getTitle());
        // An empty time gives blank text; any other value is formatted as month and day with
        // Chinese units.
        holder.msg_type_time.setText(TextUtils.isEmpty(item.getLasttime()) ? "" : AADate.stampToDate("M月dd日", item.getLasttime()));
        // A count of zero or less hides the badge. Visibility is set on every bind because a
        // recycled row keeps the visibility left by its previous category.
        if (item.getNum() > 0) {
            // More than 99 unread shows "99+".
            holder.msg_type_num.setText(item.getNum() > 99 ? "99+" : String.valueOf(item.getNum()));
            holder.msg_type_num.setVisibility(View.VISIBLE);
        } else {
            holder.msg_type_num.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView msg_type_title;
        TextView msg_type_content;
        TextView msg_type_time;
        TextView msg_type_num;
    }

    //更新数据
    public void notifyDataSetList(List<MsgNewMultiCountBean> list) {
        // The new list may be null; getCount then reports zero rows.
        mList = list;
        notifyDataSetChanged();
    }
}
