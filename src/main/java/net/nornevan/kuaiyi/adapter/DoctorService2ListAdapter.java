/*
 * RecyclerView adapter for a doctor's service entries. Each row shows a title, a subtitle when
 * present, and a picture. Tapping a row reports to the OnDoctorServerClick listener with either
 * the entry's URL or its alert text, plus a flag telling which one was sent. notifyData replaces
 * the list and redraws all rows.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.DoctorInfo;
import net.nornevan.kuaiyi.utils.AACom;

/**
 * 医生服务列表
 */
public class DoctorService2ListAdapter
        extends RecyclerView.Adapter<DoctorService2ListAdapter.ViewHolder>{
    private boolean isopen = false;
    private List<DoctorInfo.ServicesBean> dataList;

    /**
     * link carries the URL when hasUrl is true and the alert text when it is false; serviceType is
     * passed through from the entry.
     */
    public interface OnDoctorServerClick {
        void click(String link, String serviceType, boolean hasUrl);
    }

    private OnDoctorServerClick mOnDoctorServerClick;

    /**
     * The list must be non-null because getItemCount calls size on it.
     */
    public DoctorService2ListAdapter(List<DoctorInfo.ServicesBean> items) {
        dataList = items;
    }

    public void setOnDoctorServerClick(OnDoctorServerClick listener) {
        mOnDoctorServerClick = listener;
    }

    @Override
    public DoctorService2ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hospital_service, parent, false);
        return new DoctorService2ListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DoctorService2ListAdapter.ViewHolder holder, final int position) {
        holder.title.setText(dataList.get(position).getService_title());
        // A null or empty subtitle leaves the info text view untouched.
        if (dataList.get(position).getSubtitle() != null && !dataList.get(position).getSubtitle().equals("")) {
            holder.info.setText(dataList.get(position).getSubtitle());
        }
        AACom.displayFitImage(holder.img, dataList.get(position).getPic());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a URL longer than three characters counts as a link. For example, "abc" has
                // length 3 and goes to the alert branch. With no listener set, a tap does nothing.
                if (dataList.get(position).getUrl() != null &&
                        dataList.get(position).getUrl().length() > 3) {
                    if (mOnDoctorServerClick != null) {
                        mOnDoctorServerClick.click(dataList.get(position).getUrl(),
                                dataList.get(position).getService_type(), true);
                    }
                } else {
                    if (mOnDoctorServerClick != null) {
                        mOnDoctorServerClick.click(dataList.get(position).getAlert(),
                                dataList.get(position).getService_type(), false);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView title;
        TextView mark;
        TextView info;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img = (ImageView) view.findViewById(R.id.img);
            // Layout ids textView5, textView7 and textView6 map to title, mark and info
            // respectively.
            title = (TextView) view.findViewById(R.id.textView5);
            mark = (TextView) view.findViewById(R.id.textView7);
            info = (TextView) view.findViewById(R.id.textView6);
        }

    }

    /**
     * Swaps in a new list; the next binds and getItemCount read only this list.
     */
    public void notifyData(List<DoctorInfo.ServicesBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }
}
