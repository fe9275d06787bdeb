/*
 * Binds doctor search results into RecyclerView rows, one per entry of getDoctors().
 * onBindViewHolder derives each row's texts from the doctor bean: a specialty line, a truncated
 * disease list with praise counts, an optional mark, a satisfaction percentage with stars, a
 * joined service list and the practice sites. The practice-site block toggles on tap between the
 * first site and all sites, using one isopen flag held by the adapter. Row taps are passed to the
 * ItemClick set through setItemClick, which must be set before any row is tapped, since the
 * listener calls it without a check.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.DoctorSearchListsBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.widget.StarBar;

public class SearDoctorListAdapter extends RecyclerView.Adapter<SearDoctorListAdapter.ViewHolder> {
    private DoctorSearchListsBean dataList;
    /**
     * One flag for the whole adapter, not one per row: a tap on any row's site block reads and
     * flips the same value.
     */
    private boolean isopen = false;

    /**
     * Assigned only through setItemClick; it stays null until then.
     */
    private ItemClick mItemClick;

    public SearDoctorListAdapter(DoctorSearchListsBean dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_doctor_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.doctor_name.setText(dataList.getDoctors().get(position).getDdname());
        holder.doctor_grade.setText(dataList.getDoctors().get(position).getTitless());
        // Null, empty or whitespace-only skills all show the same placeholder text; otherwise the
        // trimmed text is shown after the prefix.
        if (dataList.getDoctors().get(position).getSkilled() != null) {
            if (TextUtils.isEmpty(dataList.getDoctors().get(position).getSkilled().trim())) {
                holder.doctor_info.setText("擅长:暂无");
            } else {
                holder.doctor_info.setText(String.format("擅长：%s", dataList.getDoctors().get(position).getSkilled().trim()));
            }
        } else {
            holder.doctor_info.setText("擅长:暂无");
        }

        // getDiseases() must be non-null. When it is empty, doctor_good_info is cleared.
        if (!dataList.getDoctors().get(position).getDiseases().isEmpty()) { //疾病
            String diseaseText = "";
            for (DoctorSearchListsBean.DoctorsBean.DiseasesBean d : dataList.getDoctors().get(position).getDiseases()) {
                // The length is checked before each append, so the text can pass 110 characters by
                // one whole entry before "..." is added and the loop stops. For example, once
                // entries reach 105 characters the next entry is still appended; at the following
                // step the length exceeds 110, so "..." ends the text.
                if (diseaseText.length() > 110) {
                    diseaseText += "...";
                    break;
                } else {
                    diseaseText += d.getDiseasetitle() + " (" + d.getGoodcount() + "好评)  ";
                }
            }
            holder.doctor_good_info.setText(diseaseText);
        } else {
            holder.doctor_good_info.setText("");
        }

        // The mark shows only for a doctor with a kind title.
        if (!TextUtils.isEmpty(dataList.getDoctors().get(position).getKindtitle())) {
            holder.doctor_mark.setVisibility(View.VISIBLE);
            holder.doctor_mark.setText(dataList.getDoctors().get(position).getKindtitle());
        } else {
            holder.doctor_mark.setVisibility(View.GONE);
        }

        //显示满意度百分比与满意度评分
        int goodrate = (int) (dataList.getDoctors().get(position).getGoodrate() * 100.0);

        // goodrate is the rate times 100, truncated to an int: 0.876 gives 87, and any rate below
        // 0.01 gives 0, which hides all three rating views. Stars use integer division by 20, so
        // 87 and 99 both give 4, and only 100 gives 5.
        if (goodrate == 0) {
            holder.doctor_good_info_2.setVisibility(View.GONE);
            holder.doctor_good_info_curative.setVisibility(View.GONE);
            holder.ratingBar1.setVisibility(View.GONE);
        } else {
            holder.doctor_good_info_curative.setVisibility(View.VISIBLE);
            holder.ratingBar1.setVisibility(View.VISIBLE);

            holder.doctor_good_info_2.setVisibility(View.VISIBLE);
            holder.doctor_good_info_curative.setText(goodrate + "%满意");
            holder.ratingBar1.setStarMark(goodrate / 20);
        }
        //设置服务项目
        String serviceText = "已开通服务：";
        // Titles are joined with " | " and no separator after the last one; two services A and B
        // give "已开通服务：A | B". getServices() must be non-null.
        for (int i = 0; i < dataList.getDoctors().get(position).getServices().size(); i++) {
            if (i == dataList.getDoctors().get(position).getServices().size() - 1) {
                serviceText = serviceText + dataList.getDoctors().get(position).getServices().get(i).getPublicTitle();
            } else {
                serviceText = serviceText + dataList.getDoctors().get(position).getServices().get(i).getPublicTitle() + " | ";
            }
        }
        // With no services the view is set to GONE, and shown again for a doctor with services.
        if (dataList.getDoctors().get(position).getServices().size() < 1) {
            holder.doctor_service.setVisibility(View.GONE);
        } else {
            holder.doctor_service.setVisibility(View.VISIBLE);
            holder.doctor_service.setText(AACom.getGrayHtml(serviceText, "|"));
        }

        //设置多执业点数据
        final List<String> address = new ArrayList<>();
        // The primary site is always added first, so address.get(0) below is always valid; each
        // multi entry adds one more.
        address.add(dataList.getDoctors().get(position).getHtitle() + " " + dataList.getDoctors().get(position).getDtitle());
        // getMulti() may be null, but when it is present its getData() must be non-null.
        if (dataList.getDoctors().get(position).getMulti() != null) {
            for (DoctorSearchListsBean.DoctorsBean.MultiDataBean multi : dataList.getDoctors().get(position).getMulti().getData()) {
                address.add(multi.getHtitle() + " " + multi.getDtitle());
            }
        }
        // address always has at least one entry, so only these two branches occur. With one site
        // the toggle becomes INVISIBLE and keeps its space. With three sites the count text reads
        // "共3个执业点", with the number also passed to AACom.getRedHtml.
        if (address.size() == 1) {
            holder.doctor_address.setVisibility(View.INVISIBLE);
        } else if (address.size() > 1) {
            holder.doctor_address.setVisibility(View.VISIBLE);
            holder.doctor_address_num.setText(AACom.getRedHtml("共" + address.size() + "个执业点", String.valueOf(address.size())));
        }

        //设置默认数据
        holder.doctor_hospital_name.setText(address.get(0));

        //点击展开医院
        holder.doctor_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded text puts a newline before every site, so it starts with an empty
                // line; collapsing restores only the first site. Because isopen is shared, the
                // branch taken depends on the last tap on any row.
                if (isopen) {
                    holder.doctor_hospital_name.setText(address.get(0));
                    holder.doctor_arrow.setImageResource(R.drawable.arrow_down_down);
                    isopen = false;
                } else {
                    String adds = "";
                    for (String add : address) {
                        adds += "\n" + add;
                    }
                    holder.doctor_hospital_name.setText(adds);
                    holder.doctor_arrow.setImageResource(R.drawable.arrow_up);
                    isopen = true;
                }
            }
        });
        // Passes the doctor's getDdid value to the ItemClick, using the position captured when the
        // row was bound.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClick.click(dataList.getDoctors().get(position).getDdid());
            }
        });
    }

    /**
     * getDoctors() must be non-null; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return dataList.getDoctors().size();
    }

    /**
     * Replaces the bean and rebinds every row; isopen keeps its current value.
     */
    public void notifyData(DoctorSearchListsBean dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once when the holder is created and reused on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        ImageView doctor_head_img;
        ImageView doctor_arrow;

        TextView doctor_name;
        TextView doctor_mark;
        TextView doctor_grade;
        TextView doctor_hospital_name;
        TextView doctor_address_num;
        TextView doctor_info;
        TextView doctor_good_info;
        TextView doctor_good_info_curative;
        TextView doctor_good_info_attitude;
        TextView doctor_service;
        TextView doctor_good_info_2;
        LinearLayout doctor_address;
        StarBar ratingBar1;
        StarBar ratingBar2;

        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            doctor_head_img = (ImageView) mView.findViewById(R.id.doctor_head_img);
            doctor_arrow = (ImageView) mView.findViewById(R.id.doctor_arrow);

            doctor_name = (TextView) mView.findViewById(R.id.doctor_name);
            doctor_mark = (TextView) mView.findViewById(R.id.doctor_mark);
            doctor_grade = (TextView) mView.findViewById(R.id.doctor_grade);
            doctor_hospital_name = (TextView) mView.findViewById(R.id.doctor_hospital_name);
            doctor_address_num = (TextView) mView.findViewById(R.id.doctor_address_num);
            doctor_info = (TextView) mView.findViewById(R.id.doctor_info);
            doctor_good_info = (TextView) mView.findViewById(R.id.doctor_good_info);
            doctor_good_info_curative = (TextView) mView.findViewById(R.id.doctor_good_info_curative);
            doctor_good_info_attitude = (TextView) mView.findViewById(R.id.doctor_good_info_attitude);
            doctor_service = (TextView) mView.findViewById(R.id.doctor_service);
            doctor_good_info_2 = (TextView) mView.findViewById(R.id.doctor_good_info_2);
            doctor_address = (LinearLayout) mView.findViewById(R.id.doctor_address);
            ratingBar1 = (StarBar) mView.findViewById(R.id.ratingBar1);
            ratingBar2 = (StarBar) mView.findViewById(R.id.ratingBar2);

        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    /**
     * Receives the id of the tapped doctor from the row click listener.
     */
    public interface ItemClick {
        void click(String id);
    }

}
