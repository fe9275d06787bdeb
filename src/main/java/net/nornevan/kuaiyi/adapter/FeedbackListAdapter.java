/*
 * Binds patient reviews from a FeedbackBean into item_feedback rows, one per entry in its data
 * list. The doctor name is fixed at construction and shown on every row, while notifyData swaps
 * the whole bean and rebinds. Each bind writes the patient name, disease, description, attitude
 * and effect texts of the entry at that position.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.FeedbackBean;
import net.nornevan.kuaiyi.widget.StarBar;

import org.xutils.common.util.LogUtil;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.ViewHolder> {
    private FeedbackBean dataList;
    private String mDoctorName;
    private boolean isopen = false;

    /**
     * The doctor name is not taken from the bean, so one adapter instance presents all reviews as
     * belonging to a single doctor.
     */
    public FeedbackListAdapter(FeedbackBean dataList, String doctorname) {
        this.dataList = dataList;
        mDoctorName = doctorname;
        LogUtil.i("评论列表：初始化适配器---" + doctorname);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both a null and an empty username fall back to the anonymous label "患者：匿名"; any other
        // name is shown after "患者:".
        if (dataList.getData().get(position).getUsername() != null && !Objects.equals(dataList.getData().get(position).getUsername(), "")) {
            LogUtil.i("评论列表：患者姓名---" + dataList.getData().get(position).getUsername());
            holder.name.setText("患者:" + dataList.getData().get(position).getUsername());
        } else {
            holder.name.setText("患者：匿名");
        }

        holder.disease.setText("疾病：" + dataList.getData().get(position).getDisease());
        // mDoctorName never changes after construction, so either every row sets the doctor line
        // or none does, and rows never mix names.
        if (mDoctorName != null) {
            holder.doctor.setText("就诊医生：" + mDoctorName);
        }
        holder.info.setText("病情描述：" + dataList.getData().get(position).getContent());
        // perLeft receives the attitude text and perRight the effect text, matching the left/right
        // pairing of the holder's fields.
        holder.perLeft.setText(dataList.getData().get(position).getAttitude());
        holder.perRight.setText(dataList.getData().get(position).getEffect());
    }

    @Override
    public int getItemCount() {
        return dataList.getData().size();
    }

    /**
     * Replaces the bean rather than appending, so the caller must pass the complete list to
     * display.
     */
    public void notifyData(FeedbackBean dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are matched to item_feedback ids in order: textView8 to 11 hold name,
         * disease, doctor and description, and textView13 and 14 hold attitude and effect.
         */
        TextView name, disease, doctor, info, perLeft, perRight;
        StarBar starLeft, starRight;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.textView8);
            disease = (TextView) view.findViewById(R.id.textView9);
            doctor = (TextView) view.findViewById(R.id.textView10);
            info = (TextView) view.findViewById(R.id.textView11);
            perLeft = (TextView) view.findViewById(R.id.textView13);
            perRight = (TextView) view.findViewById(R.id.textView14);
            starLeft = (StarBar) view.findViewById(R.id.hospital_star);
            starRight = (StarBar) view.findViewById(R.id.hospital_star2);
        }
    }
}
