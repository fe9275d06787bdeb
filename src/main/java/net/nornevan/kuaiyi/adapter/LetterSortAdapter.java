/*
 * Generic base for lists indexed by letter: subclasses supply each item's letter and title.
 * getView draws the title, and above the first row of each letter it also draws that letter as a
 * header. getPositionForSection scans from the top for the first item whose letter matches,
 * ignoring case, and getView compares against that position to decide whether a row starts a
 * section.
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

/**
 * 按首字母排序列表 (cities, departments). The list must already be sorted by letter; a row shows its
 * letter as a header only when it is the first row of that letter.
 */
public abstract class LetterSortAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mList;

    public LetterSortAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // The holder keeps the two TextViews in the view's tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort, parent, false);
            holder = new ViewHolder();
            holder.sort_letter = (TextView) convertView.findViewById(R.id.sort_letter);
            holder.sort_title = (TextView) convertView.findViewById(R.id.sort_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String letter = getLetter(mList.get(position));
        // A row shows the header only if it is the first row with its letter. For example, letters
        // A, A, B give headers on rows 0 and 2 only. A null letter hides the header.
        if (letter != null && position == getPositionForSection(letter.charAt(0))) {
            holder.sort_letter.setVisibility(View.VISIBLE);
            holder.sort_letter.setText(letter);
        } else {
            // This must be reset on recycled rows, or a header left over from an earlier row would
            // stay visible.
            holder.sort_letter.setVisibility(View.GONE);
        }
        holder.sort_title.setText(getTitle(mList.get(position)));
        return convertView;
    }

    /**
     * 首字母第一次出现的位置, or -1 when no row has that letter.
     */
    public int getPositionForSection(char section) {
        // Linear scan on every call, so each getView can cost one full pass over the list.
        for (int i = 0; i < mList.size(); i++) {
            String letter = getLetter(mList.get(i));
            // Case is ignored on both sides, so "a" and "A" fall into one section; a null or empty
            // letter never matches.
            if (letter != null && letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    protected abstract String getLetter(T item);

    protected abstract String getTitle(T item);

    static class ViewHolder {
        TextView sort_letter;
        TextView sort_title;
    }
}
