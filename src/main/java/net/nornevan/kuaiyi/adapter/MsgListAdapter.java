/*
 * Shows the messages of a MsgListBean as list rows, which reuse their views through a tag holder,
 * and reports taps to the ListItemOnClick given at construction. The count and the rows are read
 * from mBean.getLists() on each call, so notifyDataSetList can swap the whole bean and redraw.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.MsgListBean;
import net.nornevan.kuaiyi.utils.AADate;

/**
 * 消息列表: title, send date and content of each message. A row tap is handed to ListItemOnClick
 * with the row's position.
 */
public class MsgListAdapter extends BaseAdapter {
    private Activity mActivity;
    private MsgListBean mBean;
    private ListItemOnClick mItemOnClick;

    public MsgListAdapter(Activity activity, MsgListBean bean, ListItemOnClick itemOnClick) {
        mActivity = activity;
        mBean = bean;
        mItemOnClick = itemOnClick;
    }

    @Override
    public int getCount() {
        // getLists() must be non-null, both for the bean given at construction and for any bean
        // set later.
        return mBean.getLists().size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.getLists().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_msg_list, parent, false);
            holder = new ViewHolder();
            holder.msg_title = (TextView) convertView.findViewById(R.id.msg_title);
            holder.msg_date = (TextView) convertView.findViewById(R.id.msg_date);
            holder.msg_content = (TextView) convertView.findViewById(R.id.msg_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgListBean.ListsBean item = mBean.getLists().get(position);
        holder.msg_title.setText(item.getTitle());
        // A blank send time shows as empty text and is never passed to AADate.stampToDate; any
        // other value is formatted by that helper as a timestamp.
        holder.msg_date.setText(TextUtils.isEmpty(item.getSendtime()) ? "" : AADate.stampToDate("yyyy-MM-dd HH:mm", item.getSendtime()));
        holder.msg_content.setText(item.getContent());
        // The listener is replaced on each getView, so a recycled row reports its current position
        // and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the receiver must read it against the bean the
                // adapter shows when the tap happens.
                mItemOnClick.OnClick(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView msg_title;
        TextView msg_date;
        TextView msg_content;
    }

    //更新数据
    public void notifyDataSetList(MsgListBean bean) {
        // The old bean is dropped, not merged, so the caller must pass the full list that should
        // be shown.
        mBean = bean;
        notifyDataSetChanged();
    }
}
