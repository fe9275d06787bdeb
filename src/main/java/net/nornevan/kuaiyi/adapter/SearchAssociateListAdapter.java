/*
 * Turns one search response into a flat list of suggestion rows for a RecyclerView and reports
 * taps back through a callback. The constructor builds the whole list once through initData. It
 * takes every hospital, then at most three each of disease-hospital, disease-doctor, doctor and
 * disease entries, and tags each row with a numeric type. onBindViewHolder shows the name with an
 * icon that setIcon picks from that type. A tap hands the row's name and type to the ItemClick
 * given through setItemClick.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.AssociateBean;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.utils.SearchNullUtils;

import org.xutils.common.util.LogUtil;

public class SearchAssociateListAdapter extends RecyclerView.Adapter<SearchAssociateListAdapter.ViewHolder> {

    private SearchAll2Bean mAllBean;

    /**
     * Suggestion rows in display order, filled only by initData from the constructor.
     */
    private List<AssociateBean> mAssociateBean;

    public SearchAssociateListAdapter(SearchAll2Bean allBean) {
        this.mAllBean = allBean;
        this.mAssociateBean = new ArrayList<>();
        this.initData();
    }

    private void initData() {
        LogUtil.i("联想词数据初始化开始");
        // Per-section cap for every section except hospitals; each loop stops at index num - 1, so
        // a response with 5 doctors adds only indices 0 to 2.
        int num = 3;
        // Sections are appended in this order, which is the order rows appear; each section runs
        // only when its SearchNullUtils check passes.
        if (SearchNullUtils.isHospital(mAllBean)) {
            // Hospitals have no cap: every entry is added, each with type 1.
            for (int i = 0; i < mAllBean.getHospitals().getData().size(); i++) {
                AssociateBean associateBean = new AssociateBean();
                associateBean.setName(mAllBean.getHospitals().getData().get(i).getHtitle());
                associateBean.setType(1);
                this.mAssociateBean.add(associateBean);
            }
        }
        if (SearchNullUtils.isDiseasesHospitals(mAllBean)) {
            for (int i = 0; i < mAllBean.getDiseases_hospitals().getData().size() && i <= (num - 1); i++) {
                AssociateBean associateBean = new AssociateBean();
                associateBean.setName(mAllBean.getDiseases_hospitals().getData().get(i).getHtitle());
                associateBean.setType(8);
                this.mAssociateBean.add(associateBean);
            }
        }
        if (SearchNullUtils.isDiseasesDoctor(mAllBean)) {
            for (int i = 0; i < mAllBean.getDiseases_doctors().getData().size() && i <= (num - 1); i++) {
                AssociateBean associateBean = new AssociateBean();
                associateBean.setName(mAllBean.getDiseases_doctors().getData().get(i).getHtitle());
                associateBean.setType(16);
                this.mAssociateBean.add(associateBean);
            }
        }
        if (SearchNullUtils.isDoctor(mAllBean)) {
            for (int i = 0; i < mAllBean.getDoctors().getData().size() && i <= (num - 1); i++) {
                AssociateBean associateBean = new AssociateBean();
                associateBean.setName(mAllBean.getDoctors().getData().get(i).getDdname());
                associateBean.setType(2);
                this.mAssociateBean.add(associateBean);
            }
        }
        if (SearchNullUtils.isDiseases(mAllBean)) {
            LogUtil.i("联想词数据初始化:有疾病");
            for (int i = 0; i < mAllBean.getDiseases().getData().size() && i <= (num - 1); i++) {
                AssociateBean associateBean = new AssociateBean();
                associateBean.setName(mAllBean.getDiseases().getData().get(i).getName());
                associateBean.setType(4);
                this.mAssociateBean.add(associateBean);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_associate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Name and type come from the row at this position; the type decides the icon.
        holder.title.setText(mAssociateBean.get(position).getName());
        this.setIcon(holder.icon, mAssociateBean.get(position).getType());
        LogUtil.i("联想词视图"+position);
        // The listener keeps the position bound here and calls mItemClick directly, so
        // setItemClick must have been called before any row is tapped.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClick.onClick(mAssociateBean.get(position).getName(), mAssociateBean.get(position).getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAssociateBean.size();
    }

    /**
     * Holds the row's views so findViewById runs once per inflated item_search_associate row, not
     * on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * 设置图标
     *
     * @param img  图标
     * @param type 类型
     */
    private void setIcon(ImageView img, int type) {
        // Hospital types 1 and 8 share one icon and doctor types 2 and 16 share another; any other
        // type leaves the image as it was.
        switch (type) {
            case 1:
                img.setImageResource(R.drawable.hospital_icon);
                break;
            case 8:
                img.setImageResource(R.drawable.hospital_icon);
                break;
            case 2:
                img.setImageResource(R.drawable.doctor_icon);
                break;
            case 16:
                img.setImageResource(R.drawable.doctor_icon);
                break;
            case 4:
                img.setImageResource(R.drawable.diseases);
                break;
        }
    }

    //点击事件
    private ItemClick mItemClick;

    public void setItemClick(ItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    public interface ItemClick {
        void onClick(String name, int type);
    }

}
