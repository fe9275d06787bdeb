/*
 * Drives a selectable list of hot departments from a HomeHotOfficeBean, where the chosen entry is
 * remembered by its bcateid instead of its row index. The selected id starts from the
 * constructor's string and is compared on each bind to choose between highlighted and plain
 * styling. Tapping a row passes its id to the ListItemOnClick, records it as selected and redraws
 * all rows.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.HomeHotOfficeBean;

public class DoubleLeftMenuAdapter extends RecyclerView.Adapter<DoubleLeftMenuAdapter.ViewHolder> {

    private int item = -1;
    /**
     * Selected department id rather than a position; defaults to 0 when no starting id is given.
     */
    private int mPosition = 0;
    private HomeHotOfficeBean mBean;
    private ListItemOnClick mItemClick;


    public void setItemClick(ListItemOnClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    public DoubleLeftMenuAdapter(HomeHotOfficeBean bean, String pos) {
        mBean = bean;
        // Null or empty pos leaves 0; otherwise the string must be an integer, e.g. "3" marks the
        // row with bcateid "3", and anything non-numeric throws NumberFormatException here.
        if (!TextUtils.isEmpty(pos)) {
            mPosition = Integer.parseInt(pos);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mTextView.setText(mBean.getDepartments().get(position).getBtitle());

        // The boxed Integer is unboxed for the == against the int field, so ids compare by value;
        // every styling property is set in both branches since holders are recycled across rows.
        if (Integer.valueOf(mBean.getDepartments().get(position).getBcateid()) == mPosition) {
            holder.item_img.setVisibility(View.VISIBLE);
            holder.item_root.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.double_menu));
            holder.mTextView.setTextColor(holder.mView.getContext().getResources().getColor(R.color.home_head_bg));
        } else {
            holder.item_root.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.double_menu_unselected));
            holder.mTextView.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_black));
            holder.item_img.setVisibility(View.INVISIBLE);
        }


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored entirely when no listener has been set, so the selection cannot
                // change without one.
                if (mItemClick != null) {
                    // The callback runs before mPosition is updated, so it still sees the old
                    // selection in this adapter.
                    mItemClick.OnClick(Integer.valueOf(mBean.getDepartments().get(position).getBcateid()));
                    mPosition = Integer.valueOf(mBean.getDepartments().get(position).getBcateid());
                    // Rebinding all rows clears the old highlight and applies the new one in a
                    // single pass.
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        return mBean.getDepartments().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTextView;
        LinearLayout item_root;
        ImageView item_img;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            mTextView = (TextView) v.findViewById(R.id.item_text);
            item_root = (LinearLayout) v.findViewById(R.id.item_root);
            item_img = (ImageView) v.findViewById(R.id.item_img);
        }
    }
}
