/*
 * Shows a doctor's patient reviews in a RecyclerView, followed by one footer row that opens the
 * full review list. getItemCount adds one row to the data size, and getItemViewType marks every
 * position at or past the data size as the footer. The footer is therefore always the last row,
 * even when there are no reviews. Each review row shows the patient name (anonymous when blank),
 * the disease, the doctor name given at construction, the content and two satisfaction texts with
 * star bars. notifyData swaps the whole FeedbackBean and rebinds.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.FeedbackListActivity;
import net.nornevan.kuaiyi.bean.FeedbackBean;
import net.nornevan.kuaiyi.widget.StarBar;

/**
 * 医生评价recyclerView
 */

public class DoctorEvaluateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind and count, and replaced wholesale by notifyData.
     */
    private FeedbackBean dataList;
    private boolean isopen = false;

    //脚布局
    private static final int FOOT = 2;

    //条目
    private static final int ITEM = 1;
    private static final int HEAD = 0;
    /**
     * Supplied by the caller rather than read from each review, so every row shows the same
     * doctor. The footer also forwards it to FeedbackListActivity.
     */
    private String mDoctorName;

    public DoctorEvaluateListAdapter(FeedbackBean data, String doctorName) {
        dataList = data;
        mDoctorName = doctorName;
    }

    @Override
    public int getItemViewType(int position) {

        // With 4 reviews, positions 0–3 are reviews and position 4 is the footer; with none,
        // position 0 is the footer.
        if (position >= dataList.getData().size()) {
            return FOOT;
        } else {
            return ITEM;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建自定义视图
        if (viewType == FOOT) {
            // Any view type other than FOOT gets the review layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_list_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_patient, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {   //item 界面的处理
            ViewHolder mHolder = (ViewHolder) holder;
            mHolder.starLeft.setStarMark(3f);
            mHolder.starRight.setStarMark(4f);

            // A null username and an empty username both produce the anonymous label.
            if (dataList.getData().get(position).getUsername() == null || Objects.equals(dataList.getData().get(position).getUsername(), "")) {
                mHolder.name.setText("患者：匿名");
            } else {
                mHolder.name.setText("患者:"+dataList.getData().get(position).getUsername());
            }

            mHolder.disease.setText("疾病：" + dataList.getData().get(position).getDisease());

            mHolder.doctor.setText("就诊医生：" + mDoctorName);

            mHolder.info.setText("病情描述：" + dataList.getData().get(position).getContent());

            // The attitude and effect texts come straight from the review. The star bars are not
            // derived from it: the calls just below leave both at 4.
            mHolder.perLeft.setText(dataList.getData().get(position).getAttitude());
            mHolder.perRight.setText(dataList.getData().get(position).getEffect());
            mHolder.starLeft.setStarMark(4f);
            mHolder.starRight.setStarMark(4f);

        } else if (holder instanceof FooterViewHolder) {    //footer 界面的处理

            ((FooterViewHolder) holder).more_title.setText("查看全部患者评价>");
            ((FooterViewHolder) holder).more_title.setTextColor(((FooterViewHolder) holder).mView.getResources().getColor(R.color.text_black));

            ((FooterViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the full feedback list. The ddid is taken from the first entry, so
                    // that entry decides which doctor is opened; with no entries nothing opens.
                    if (dataList.getData().isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(((FooterViewHolder) holder).mView.getContext(), FeedbackListActivity.class);
                    intent.putExtra("ddid", dataList.getData().get(0).getDdid());
                    intent.putExtra("doctor_name", mDoctorName);
                    ((FooterViewHolder) holder).mView.getContext().startActivity(intent);

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The extra row is the footer; it keeps getItemViewType's size cutoff pointing at the last
        // position.
        return dataList.getData().size() + 1;
    }


    //自定义视图
    static class ViewHolder extends RecyclerView.ViewHolder {

        //患者
        TextView name;

        //疾病
        TextView disease;

        //就诊医生
        TextView doctor;

        //病情描述
        TextView info;

        //左边的满意度text
        TextView perLeft;
        //左边的星星
        StarBar starLeft;
        //右边的满意度text
        TextView perRight;
        //右边的星星
        StarBar starRight;

        public ViewHolder(View view) {
            super(view);

            //患者
            name = (TextView) view.findViewById(R.id.textView8);

            //疾病
            disease = (TextView) view.findViewById(R.id.textView9);

            //就诊医生
            doctor = (TextView) view.findViewById(R.id.textView10);

            //病情描述
            info = (TextView) view.findViewById(R.id.textView11);

            //左边的满意度text
            perLeft = (TextView) view.findViewById(R.id.textView13);
            //左边的星星
            starLeft = (StarBar) view.findViewById(R.id.hospital_star);
            //右边的满意度text
            perRight = (TextView) view.findViewById(R.id.textView14);
            //右边的星星
            starRight = (StarBar) view.findViewById(R.id.hospital_star2);
        }
    }

    //自定义视图
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view kept so onBindViewHolder can attach the click listener and reach resources and
         * the Context.
         */
        View mView;

        //查看全部
        TextView more_title;

        public FooterViewHolder(View mView) {
            super(mView);
            this.mView = mView;

            //查看全部
            more_title = (TextView) mView.findViewById(R.id.more_title);
        }
    }


    /**
     * The footer's position follows the new size, so it moves along with the data.
     */
    public void notifyData(FeedbackBean list) {
        dataList = list;
        notifyDataSetChanged();
    }
}
