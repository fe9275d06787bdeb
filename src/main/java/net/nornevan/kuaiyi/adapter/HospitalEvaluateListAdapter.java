/*
 * Lists patient feedback for one hospital in a RecyclerView and appends one footer row that opens
 * the full feedback list. getItemCount adds one to the feedback count, and getItemViewType marks
 * any position at or past that count as FOOT. onCreateViewHolder and onBindViewHolder branch on
 * that to inflate and fill either a feedback row or the footer. Clicking the footer passes the
 * hospital id given at construction to FeedbackListActivity, and notifyData swaps the feedback
 * bean and redraws.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.FeedbackListActivity;
import net.nornevan.kuaiyi.bean.HospitalInfo;
import net.nornevan.kuaiyi.widget.StarBar;

import org.xutils.common.util.LogUtil;

public class HospitalEvaluateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEAD = 0;
    private static final int ITEM = 1;
    private static final int FOOT = 2;
    /**
     * Source of the rows; its getData list decides both the item count and the view types.
     */
    private HospitalInfo.DiseasesFeedbackBean dataList;
    private boolean isopen = false;
    private Context mContext;
    /**
     * Hospital id forwarded as the hid extra.
     */
    private String mHid;

    public HospitalEvaluateListAdapter(Context context, HospitalInfo.DiseasesFeedbackBean datas, String hid) {
        dataList = datas;
        mContext = context;
        mHid = hid;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 feedback entries, positions 0 to 2 are ITEM and position 3, the extra
        // one from getItemCount, is FOOT; an empty list leaves only the footer.
        if (position >= dataList.getData().size()) {
            LogUtil.i("到头了");
            return FOOT;
        } else {
            LogUtil.i("没有到头" + dataList.getData().size() + "=======" + position);
            return ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than FOOT gets a feedback row.
        if (viewType == FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_list_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_patient, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder class rather than the view type, which works because each type
        // has its own holder class.
        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            // Both star bars get fixed marks of 3 and 4 on every bind, whatever the feedback entry
            // holds.
            itemHolder.starLeft.setStarMark(3.0f);
            itemHolder.starRight.setStarMark(4.0f);
            // A null or empty username shows 患者：匿名 (anonymous patient).
            if (dataList.getData().get(position).getUsername() != null && !Objects.equals(dataList.getData().get(position).getUsername(), "")) {

                itemHolder.name.setText("患者:" + dataList.getData().get(position).getUsername());
            } else {
                itemHolder.name.setText("患者：匿名");
            }
            // Disease, doctor and content are appended as returned, so a null value prints as the
            // text null.
            itemHolder.disease.setText("疾病：" + dataList.getData().get(position).getDisease());
            itemHolder.doctor.setText("就诊医生：" + dataList.getData().get(position).getDdname());
            itemHolder.info.setText("病情描述：" + dataList.getData().get(position).getContent());

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.more_title.setText("查看全部患者评价>");
            // The footer label takes the text_black color from the context's resources.
            footerHolder.more_title.setTextColor(mContext.getResources().getColor(R.color.text_black));
            footerHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens FeedbackListActivity for this hospital with only the hid extra, so no
                    // keyword is passed, unlike the mark list.
                    Intent intent = new Intent(mContext, FeedbackListActivity.class);
                    intent.putExtra("hid", mHid);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One more than the feedback count, to make room for the footer.
        return dataList.getData().size() + 1;
    }


    /**
     * Holds the text views and the two star bars of item_hospital_patient.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView disease;
        TextView doctor;
        TextView info;
        TextView perLeft;
        TextView perRight;
        StarBar starLeft;
        StarBar starRight;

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

    /**
     * Footer holder; mView is the whole row, so the entire footer takes the click.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView more_title;
        View mView;

        public FooterViewHolder(View view) {
            super(view);
            more_title = (TextView) view.findViewById(R.id.more_title);
            mView = view;

        }
    }

    public void notifyData(HospitalInfo.DiseasesFeedbackBean datas) {
        dataList = datas;
        notifyDataSetChanged();
    }
}
