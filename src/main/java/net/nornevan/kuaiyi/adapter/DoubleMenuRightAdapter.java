/*
 * Wraps an OfficeList2Bean whose subdepartment list provides the rows; setDataUpdate swaps that
 * bean and rebinds everything. Each row's label joins the subdepartment title and its doctor
 * count, and a tap passes the subdepartment object to the OnMenuClick set through setOnMenuClick,
 * so no navigation happens in this class.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.OfficeList2Bean;
import net.nornevan.kuaiyi.utils.AACom;

/**
 * Lists the subdepartments of an OfficeList2Bean with doctor counts. Row taps go to OnMenuClick,
 * not to mItemClick.
 */
public class DoubleMenuRightAdapter extends RecyclerView.Adapter<DoubleMenuRightAdapter.ViewHolder> {
    private OfficeList2Bean mBean;
    private int item = -1;
    private int mPosition = 0;
    private ListItemOnClick mItemClick;


    public DoubleMenuRightAdapter(OfficeList2Bean mBean) {
        this.mBean = mBean;
    }


    public void setNewData(OfficeList2Bean officeList2Bean) {

    }

    public void setItemClick(ListItemOnClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    /**
     * Replaces the bean wholesale and refreshes every row, so the caller must pass the full list
     * it wants shown.
     */
    public void setDataUpdate(OfficeList2Bean updatedata) {
        mBean = updatedata;
        notifyDataSetChanged();

    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_right, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int doctornum = mBean.getSubdepartments().get(position).getDoctorsnum();
        // Builds title + "(" + count + "位医生)", e.g. three doctors gives "(3位医生)" after the title;
        // the full label and the count string both go to AACom.getRedHtml.
        holder.mTextView.setText(AACom.getRedHtml(mBean.getSubdepartments().get(position).getTitle() + "(" +
                (doctornum) + "位医生)", String.valueOf(doctornum)));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no OnMenuClick registered is ignored.
                if (mOnMenuClick != null) {
                    mOnMenuClick.onClick(mBean.getSubdepartments().get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Any exception while reading the list, such as a null bean or a null subdepartment list,
        // makes the adapter report zero rows, so onBindViewHolder is never reached in that state.
        try {
            return mBean.getSubdepartments().size();
        } catch (Exception e) {
            return 0;
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTextView;
        RelativeLayout item_root;


        public ViewHolder(View v) {
            super(v);
            mView = v;
            mTextView = (TextView) v.findViewById(R.id.item_text);
            item_root = (RelativeLayout) v.findViewById(R.id.item_root);
        }
    }


    /**
     * Receives the tapped subdepartment object itself, so the handler can read its title and other
     * fields directly.
     */
    public interface OnMenuClick {
        void onClick(OfficeList2Bean.SubdepartmentsBean bean);
    }

    private OnMenuClick mOnMenuClick;

    public void setOnMenuClick(OnMenuClick mOnMenuClick) {
        this.mOnMenuClick = mOnMenuClick;
    }
}
