/*
 * Shows a hospital's skilled diseases as clickable tags, each labeled with the disease name and
 * its feedback count. Clicking a tag opens FeedbackListActivity with the hospital id and that
 * disease name, and notifyData replaces the bean and redraws.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.FeedbackListActivity;
import net.nornevan.kuaiyi.bean.HospitalInfo;

public class HospitalEvaluateMarkListAdapter extends RecyclerView.Adapter<HospitalEvaluateMarkListAdapter.ViewHolder> {
    private HospitalInfo.DiseasesBean dataList;
    private boolean isopen = false;
    private Context mContext;
    private String mHid;

    public HospitalEvaluateMarkListAdapter(Context context, HospitalInfo.DiseasesBean data, String hid) {
        dataList = data;
        mContext = context;
        mHid = hid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_mark, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: a disease named 感冒 with feedcount 12 is labeled 感冒(12).
        holder.title_mark.setText(dataList.getSkilled().get(position).getDiseasename()+"("+dataList.getSkilled().get(position).getFeedcount()+")");
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FeedbackListActivity.class);
                intent.putExtra("hid",mHid);
                // Besides hid, the disease name is sent as the keyword extra.
                intent.putExtra("keyword",dataList.getSkilled().get(position).getDiseasename());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Item count is the size of the skilled list, read on every call.
        return dataList.getSkilled().size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_mark;
        View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title_mark = (TextView) view.findViewById(R.id.title_mark);
        }
    }

    public void notifyData(HospitalInfo.DiseasesBean data) {
        dataList = data;
        notifyDataSetChanged();
    }
}
