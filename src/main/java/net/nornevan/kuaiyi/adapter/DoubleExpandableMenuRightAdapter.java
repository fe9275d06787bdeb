/*
 * Shows one row per disease from a DiseasesListBean, labelled with its doctor count, and opens a
 * doctor search when a row is tapped. The bean given to the constructor or to setDataUpdate is
 * read directly on every bind and count, so rows follow whichever bean was set last. A tap first
 * hands the disease to the OnRightMenuItemClick registered through setItemClick, then starts
 * SearchDoctorListActivity for that disease's name.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.search.doctor.SearchDoctorListActivity;
import net.nornevan.kuaiyi.bean.DiseasesListBean;
import net.nornevan.kuaiyi.utils.AACom;

public class DoubleExpandableMenuRightAdapter extends RecyclerView.Adapter<DoubleExpandableMenuRightAdapter.ViewHolder> {
    private DiseasesListBean mBean;
    private int item = -1;
    private int mPosition = 0;
    private OnRightMenuItemClick mItemClick;


    public DoubleExpandableMenuRightAdapter(DiseasesListBean mBean) {
        this.mBean = mBean;
    }


    public void setNewData(DiseasesListBean diseasesListBean) {

    }

    public void setItemClick(OnRightMenuItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    /**
     * Receives the tapped disease object before the search screen is started.
     */
    public interface OnRightMenuItemClick {
        void item(DiseasesListBean.DiseasesBean bean);
    }

    /**
     * Replaces the whole bean rather than merging, and notifyDataSetChanged makes every visible
     * row bind again from the new list.
     */
    public void setDataUpdate(DiseasesListBean diseasesListBean) {
        mBean = diseasesListBean;
        notifyDataSetChanged();

    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_right, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label is name + "(" + count + "位医生)", so a disease with 12 doctors ends in
        // "(12位医生)"; the count as a string is passed to AACom.getRedHtml along with the full
        // label.
        int doctornum = mBean.getDiseases().get(position).getDoctorsnum();
        holder.mTextView.setText(AACom.getRedHtml(mBean.getDiseases().get(position).getDisease() + "(" +
                (doctornum) + "位医生)", String.valueOf(doctornum)));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //疾病点击 跳到搜索结果界面
                mItemClick.item(mBean.getDiseases().get(position));
                // The disease name goes in as both the screen title and the search keyword, so the
                // results screen searches for exactly the tapped row's name.
                Intent intent = new Intent(holder.mView.getContext(), SearchDoctorListActivity.class);
                intent.putExtra("title", mBean.getDiseases().get(position).getDisease());
                intent.putExtra("keyword", mBean.getDiseases().get(position).getDisease());
                holder.mView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        // The row count follows the current bean's disease list, the same list onBindViewHolder
        // indexes.
        return mBean.getDiseases().size();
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


}
