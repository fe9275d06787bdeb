/*
 * Shows one clickable tag for each disease in a doctor's skilled list, labelled with the disease
 * name and its feedback count in brackets. Tapping a tag opens FeedbackListActivity filtered by
 * that disease. The intent passes the entry's ddid, the doctor name given at construction and the
 * disease name as the keyword. notifyData swaps the whole DiseasesBean and rebinds.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.FeedbackListActivity;
import net.nornevan.kuaiyi.bean.DoctorInfo;

/**
 * 医生擅长疾病评价标签adapter
 */

public class DoctorEvaluateMarkListAdapter extends RecyclerView.Adapter<DoctorEvaluateMarkListAdapter.ViewHolder> {

    private DoctorInfo.DiseasesBean dataList;
    private boolean isopen = false;

    private String mDoctorName;

    public DoctorEvaluateMarkListAdapter(DoctorInfo.DiseasesBean data, String doctorName) {
        dataList = data;
        mDoctorName = doctorName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_mark, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Example: a disease with a feedcount of 12 is shown as its name followed by (12).
        holder.title_mark.setText(dataList.getSkilled().get(position).getDiseasename() + "("+dataList.getSkilled().get(position).getFeedcount()+")");

        holder.mView.setClickable(true);
        // The listener captures the bind-time position and reads the entry when tapped. The ddid
        // therefore comes from each disease, unlike the review list footer, which uses the first
        // entry.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.mView.getContext(), FeedbackListActivity.class);
                intent.putExtra("ddid",dataList.getSkilled().get(position).getDdid());
                intent.putExtra("doctor_name", mDoctorName);
                intent.putExtra("keyword", dataList.getSkilled().get(position).getDiseasename());
                holder.mView.getContext().startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // There is no header or footer, so the row count equals the skilled list size.
        return dataList.getSkilled().size();
    }


    //自定义视图
    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        //标题
        TextView title_mark;

        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;

            title_mark = (TextView) mView.findViewById(R.id.title_mark);
        }

    }


    /**
     * Replaces the skilled list source; every tag is rebound from the new data.
     */
    public void notifyData(DoctorInfo.DiseasesBean data) {
        dataList = data;
        notifyDataSetChanged();
    }
}
