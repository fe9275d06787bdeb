/*
 * Shows the subdepartments of one department as RecyclerView cells with their titles; a tap starts
 * SearchDoctorListActivity for that subdepartment. Cells are inflated with the context given at
 * construction. The list is kept as given and may be null, in which case no cells are shown.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.search.doctor.SearchDoctorListActivity;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;

/**
 * 科室下的二级科室: one cell per subdepartment. A tap opens the doctor list of that subdepartment
 * under the keys SearchDoctorListActivity reads ("scateid", "title"), as the specialty menu does.
 */
public class OfficeListItemAdapter extends RecyclerView.Adapter<OfficeListItemAdapter.ViewHolder> {
    private Context mContext;
    private List<DoctorOfficeListBean.DepartmentsBean.SubdepartmentsBean> mList;
    /**
     * bcateid names the parent department; the doctor list needs only each subdepartment's scateid.
     */
    public OfficeListItemAdapter(Context context, List<DoctorOfficeListBean.DepartmentsBean.SubdepartmentsBean> list, String bcateid) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is
        // passed only so its layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_office_sub, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DoctorOfficeListBean.DepartmentsBean.SubdepartmentsBean item = mList.get(position);
        holder.office_sub_title.setText(item.getStitle());
        // The listener is set again on each bind, so a tap uses the item this cell shows now.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchDoctorListActivity.class);
                intent.putExtra("scateid", item.getScateid());
                intent.putExtra("title", item.getStitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView office_sub_title;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // The cell's root view is kept as mView, so a tap anywhere in the cell opens the
            // doctor list.
            office_sub_title = (TextView) view.findViewById(R.id.office_sub_title);
        }
    }
}
