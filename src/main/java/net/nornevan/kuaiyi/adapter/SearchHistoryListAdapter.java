/*
 * Turns a list of search-history beans into rows: getCount reports the list size, getView fills
 * one item_search_history row per entry with the bean's title, and notifyDataSetList swaps in a
 * new list and redraws.
 */
package net.nornevan.kuaiyi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.SearchHistoryBean;

/**
 * 搜索历史: one searched word per row, newest first as SearchHistoryManage keeps them.
 */
public class SearchHistoryListAdapter extends BaseAdapter {
    private List<SearchHistoryBean> mList;

    public SearchHistoryListAdapter(List<SearchHistoryBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget never asks getItem or getView for a
        // position while the list is null.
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
        if (convertView == null) {
            // Inflates only when no recycled row is passed in; a reused row keeps its layout and
            // only has its text overwritten.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.history_title)).setText(mList.get(position).getTitle());
        return convertView;
    }

    //更新数据
    public void notifyDataSetList(List<SearchHistoryBean> list) {
        // Replaces the reference rather than copying it; notifyDataSetChanged must follow so the
        // widget rereads getCount and rebinds the visible rows.
        mList = list;
        notifyDataSetChanged();
    }
}
