/*
 * RecyclerView adapter that shows one department card per entry of a DoctorOfficeListBean. Each
 * card shows the title, a doctor-count sentence, an icon, and a nested four-column grid of
 * subdepartments. The grid is backed by a fresh OfficeListItemAdapter built for each bind.
 * setDataUpdate swaps the bean and redraws every card.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;
import net.nornevan.kuaiyi.utils.AACom;

public class DoctorOfficeAdapter extends RecyclerView.Adapter<DoctorOfficeAdapter.ViewHolder> {

    /**
     * Every bind and the item count read departments from this bean, so it and its department list
     * must be non-null.
     */
    private DoctorOfficeListBean mBean;

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public DoctorOfficeAdapter(DoctorOfficeListBean items) {
        mBean = items;
    }

    @Override
    public DoctorOfficeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_office_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DoctorOfficeAdapter.ViewHolder holder, int position) {

        holder.office_title.setText(mBean.getDepartments().get(position).getBtitle());
        // For example, a count of 12 builds the sentence 共12位医生 and passes "12" separately to
        // AACom.getRedHtml along with the full sentence.
        int bdoctornum = mBean.getDepartments().get(position).getBdoctornum();
        String doctorNum = String.valueOf(bdoctornum);
        holder.office_doctor_num.setText(AACom.getRedHtml("共" + doctorNum + "位医生", doctorNum));

        // The nested adapter is rebuilt on each bind with this department's subdepartments and its
        // bcateid, so a recycled card never shows the previous department's grid.
        holder.office_hot_list.setAdapter(new OfficeListItemAdapter(holder.mView.getContext(),
                mBean.getDepartments().get(position).getSubdepartments(),
                mBean.getDepartments().get(position).getBcateid()));

        AACom.displayFitImage(holder.office_icon, mBean.getDepartments().get(position).getDpic(), R.drawable.test_wei);
    }

    @Override
    public int getItemCount() {
        return mBean.getDepartments().size();
    }

    public void setDataUpdate(DoctorOfficeListBean bean) {
        mBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when the bean is replaced.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        private ImageView office_icon;
        private TextView office_title, office_doctor_num;
        private RecyclerView office_hot_list;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            office_icon = (ImageView) view.findViewById(R.id.office_icon);
            office_title = (TextView) view.findViewById(R.id.office_title);
            office_doctor_num = (TextView) view.findViewById(R.id.office_doctor_num);
            office_hot_list = (RecyclerView) view.findViewById(R.id.office_hot_list);
            // The grid layout manager is set once per holder, so rebinding only swaps the nested
            // adapter.
            office_hot_list.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        }
    }


    interface OnItemClickListener {
        void onItemClick(int position, String imageUrl);
    }
}
