/*
 * Renders a selectable department list from a DoctorOfficeListBean, tracking the selection by
 * department id (bcateid) rather than by row position. The constructor seeds the selected id from
 * a string. Each bind compares the row's id with it to pick highlighted or plain styling. A tap
 * reports the id through the ListItemOnClick, stores it as the new selection and rebinds every row
 * so the highlight moves.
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
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;

public class DoubleLeft2MenuAdapter extends RecyclerView.Adapter<DoubleLeft2MenuAdapter.ViewHolder> {

    private int item = -1;
    /**
     * Holds the selected department id, not an adapter index; 0 until the constructor or a tap
     * sets it.
     */
    private int mPosition = 0;
    private DoctorOfficeListBean mBean;
    private ListItemOnClick mItemClick;


    public void setItemClick(ListItemOnClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    public DoubleLeft2MenuAdapter(DoctorOfficeListBean bean, String pos) {
        mBean = bean;
        // A null or empty pos keeps the default 0; otherwise the text must parse as an int, e.g.
        // "7" highlights the row whose bcateid is "7", and non-numeric text throws
        // NumberFormatException out of the constructor.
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

        // Integer.valueOf is unboxed against the int field, so this is a numeric comparison; both
        // branches set the image, background and text colour because a recycled holder still
        // carries the previous row's styling.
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
                // With no listener set, a tap does nothing at all, and the highlight stays where
                // it was.
                if (mItemClick != null) {
                    mItemClick.OnClick(Integer.valueOf(mBean.getDepartments().get(position).getBcateid()));
                    // The listener is told before the selection changes, so during its call
                    // mPosition still holds the previous id.
                    mPosition = Integer.valueOf(mBean.getDepartments().get(position).getBcateid());
                    // A full refresh is needed so the previously highlighted row is rebound in
                    // unselected styling as well as the new one highlighted.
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
