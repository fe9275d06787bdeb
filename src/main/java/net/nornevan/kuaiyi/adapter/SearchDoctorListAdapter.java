/*
 * Turns a combined search result into a flat list of doctor entries and feeds them to a
 * RecyclerView. The constructor and notifyData both rebuild dataList through initData. initData
 * reads the plain doctor results or, when those are absent, the disease-matched doctor results,
 * and copies each into a SearchDoctorBean. getItemViewType picks a doctor item or a footer layout
 * for each position, and onBindViewHolder sets only the footer's title. The nested ViewHolder
 * keeps its own expand state for a doctor's list of visiting locations and rewrites the address
 * text when that state changes.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.bean.SearchDoctorBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.SearchNullUtils;
import net.nornevan.kuaiyi.widget.ItemBottomFlagView;

/**
 * 搜索页：医生列表适配器
 */
public class SearchDoctorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than ITEM produces a footer holder.
     */
    private static final int ITEM = 1;
	private static final int FOOT = 2;
	/**
	 * Replaced wholesale by initData on construction and on notifyData; it is never null, because
	 * initData always returns a new list, which is empty when neither result kind applies.
	 */
	private List<SearchDoctorBean> dataList = new ArrayList<>();
	
    public SearchDoctorListAdapter(SearchAll2Bean searchAll2Bean) {
        dataList = initData(searchAll2Bean);
    }

    /**
     * 统一数据格式
     */
    private List<SearchDoctorBean> initData(SearchAll2Bean searchAll2Bean) {
        // The two branches are exclusive: the doctor results are used when
        // SearchNullUtils.isDoctor accepts the bean, and the disease-matched results are read only
        // otherwise.
        List<SearchDoctorBean> doctorBeenList = new ArrayList<>();
        if (SearchNullUtils.isDoctor(searchAll2Bean)) {
            for (SearchAll2Bean.DoctorsBean.DataBean dataBean : searchAll2Bean.getDoctors().getData()) {
                SearchDoctorBean doctorBean = new SearchDoctorBean();
                doctorBean.setDname(dataBean.getDdname());
                doctorBean.setDid(dataBean.getDid());
                doctorBean.setDpic(dataBean.getDdpic());
                // Every entry built here starts with dis set to false, in both branches.
                doctorBean.setDis(false);
                doctorBean.setTitless(dataBean.getTitless());
                doctorBean.setGoodcount(dataBean.getGoodcount());
                doctorBean.setGoodrate(dataBean.getGoodrate());
                // setService is skipped for sources without a services list, so only doctors that
                // have one get service titles.
                if (dataBean.getServices()!=null){
                    List<String> services = new ArrayList<>();
                    for (SearchAll2Bean.DoctorsBean.DataBean.ServicesBean bean : dataBean.getServices()) {
                        services.add(bean.getPublicTitle());
                    }
                    doctorBean.setService(services);
                }
                // The first address is always the doctor's own htitle and dtitle joined by a
                // space, e.g. "A" and "B" give "A B". Each multi entry then adds one more, so the
                // list never has fewer than one item, which setDoctor_address_list relies on when
                // it reads index 0.
                List<String> address = new ArrayList<>();
                SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean multiBean = dataBean.getMulti();
                address.add(dataBean.getHtitle() + " " + dataBean.getDtitle());
	            if (multiBean != null) {
                    for (SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean.DataBeanXXX bean : multiBean.getData()) {
                        address.add(bean.getHtitle() + " " + bean.getDtitle());
                    }
                }
                doctorBean.setAddress(address);
                doctorBeenList.add(doctorBean);
            }
        } else if (SearchNullUtils.isDiseasesDoctor(searchAll2Bean)) {
            for (SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX dataBean : searchAll2Bean.getDiseases_doctors().getData()) {
                SearchDoctorBean doctorBean = new SearchDoctorBean();
                doctorBean.setDname(dataBean.getDdname());
                doctorBean.setDid(dataBean.getDid());
                doctorBean.setDpic(dataBean.getDdpic());
                doctorBean.setDis(false);
                doctorBean.setTitless(dataBean.getTitless());
                // Here the good count and rate pass through String.valueOf, while the doctor
                // branch hands them to SearchDoctorBean directly.
                doctorBean.setGoodcount(String.valueOf(dataBean.getGoodcount()));
                doctorBean.setGoodrate(String.valueOf(dataBean.getGoodrate()));
                if (dataBean.getServices()!=null){
                    List<String> services = new ArrayList<>();
                    for (SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.ServicesBeanXX bean : dataBean.getServices()) {
                        services.add(bean.getPublicTitle());
                    }
                    doctorBean.setService(services);
                }
                // Same address layout as the doctor branch: the main location first, then each
                // multi location in order.
                List<String> address = new ArrayList<>();
                SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean multiBean = dataBean.getMulti();
                address.add(dataBean.getHtitle() + " " + dataBean.getDtitle());
                if (multiBean!=null){
                    for (SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean.DataBeanXXX bean : multiBean.getData()) {
                        address.add(bean.getHtitle()+" "+bean.getDtitle());
                    }
                }
                doctorBean.setAddress(address);
                doctorBeenList.add(doctorBean);
            }
        }
        return doctorBeenList;
    }

    @Override
    public int getItemViewType(int position) {
		// Positions inside dataList are doctor items; any position at or past its size maps to
		// FOOT.
		if (position >= dataList.size()) {
			return FOOT;
		} else {
			return ITEM;
		}
	}


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_doctor_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_list_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	    // Doctor item holders receive no data here; only a footer holder has its title text set.
	    if (holder instanceof ViewHolder) {
        } else if (holder instanceof  FooterViewHolder) {
	        ((FooterViewHolder)holder).more_title.setText("查看更多医生");
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the doctor entries in dataList.
        return dataList.size();
    }

    public void notifyData(SearchAll2Bean searchAll2Bean) {
        // Replaces the list built from the new result and redraws every row; the old entries are
        // dropped, not merged.
        dataList = initData(searchAll2Bean);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView doctor_head_img;
        public TextView doctor_name;
        public TextView doctor_grade;
        public TextView doctor_satisfaction;
        public TextView doctor_good;
        public TextView doctor_info;
        public ItemBottomFlagView doctor_flag;
        public ImageView doctor_ad_mark;
        private ImageView mArrow_address;
        private TextView doctor_address_list;
        private TextView doctor_address_num;
        private LinearLayout list_doctor_add;
        /**
         * Per-holder expand flag for the address list. It is not reset when the holder is bound
         * again, so a recycled holder keeps the state its last click left.
         */
        private boolean isOpenList=false;

        public ViewHolder(View itemView) {
            super(itemView);
            doctor_head_img=(ImageView) itemView.findViewById(R.id.doctor_head_img);
            doctor_name=(TextView) itemView.findViewById(R.id.doctor_name);
            doctor_grade=(TextView) itemView.findViewById(R.id.doctor_grade);
            list_doctor_add=(LinearLayout) itemView.findViewById(R.id.list_doctor_add);
            doctor_satisfaction=(TextView)itemView.findViewById(R.id.doctor_satisfaction);
            doctor_good=(TextView)itemView.findViewById(R.id.doctor_good);
            doctor_info=(TextView)itemView.findViewById(R.id.doctor_info);
            doctor_address_list=(TextView) itemView.findViewById(R.id.doctor_address_list);
            doctor_address_num=(TextView) itemView.findViewById(R.id.doctor_address_num);
            doctor_flag=(ItemBottomFlagView) itemView.findViewById(R.id.doctor_flag);
            doctor_ad_mark=(ImageView)itemView.findViewById(R.id.doctor_ad_mark);
            mArrow_address=(ImageView) itemView.findViewById(R.id.arrow_address);
        }

        /**
         * Expects at least one address. With exactly one, the toggle row is made INVISIBLE, still
         * taking its space, and only that address is shown. With more, the row shows the count of
         * the others, e.g. three addresses give 其他2个出诊点. The text then shows either every address
         * or just the first, depending on isOpenList, and a click listener flips that state.
         */
        public void setDoctor_address_list(final List<String> address_list) {
            int size=address_list.size();
            if(size==1){
                list_doctor_add.setVisibility(View.INVISIBLE);
                doctor_address_list.setText(address_list.get(0));
            }else {
            		list_doctor_add.setVisibility(View.VISIBLE);
                int other=address_list.size()-1;
                doctor_address_num.setText("其他"+other+"个出诊点");
                if(isOpenList){
                    // Each address is followed by a newline, so addresses a, b and c become
                    // "a\nb\nc\n", one per line.
                    String text="";
                    for(int i=0;i<address_list.size();i++)
                        if(i<address_list.size())
                            text+=address_list.get(i)+"\n";
                        else text+=address_list.get(i);
                    doctor_address_list.setText(text);
                }else {
                    doctor_address_list.setText(address_list.get(0));
                }
                // A new listener is set on each call and captures this address_list, so clicks
                // always act on the list from the latest call.
                list_doctor_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOpenList){

                            // Collapsing shows arrow_up and only the first address; the expanding
                            // branch below shows arrow_down_down and the full list.
                            mArrow_address.setImageResource(R.drawable.arrow_up);
                            isOpenList=false;
                            doctor_address_list.setText(address_list.get(0));
                        }else {

                            isOpenList=true;
                            mArrow_address.setImageResource(R.drawable.arrow_down_down);
                            String text = "";
                            for (int i = 0; i < address_list.size(); i++)
                                if (i < address_list.size())
                                    text += address_list.get(i) + "\n";
                                else text += address_list.get(i);
                            doctor_address_list.setText(text);

                        }
                    }
                });
            }
        }

        /**
         * isSearch chooses between a label with 该疾病 in bold in front and the plain
         * total-good-votes label; num goes both into the text and as the second argument of
         * AACom.getRedHtml.
         */
        public void setDoctor_good(String num,boolean isSearch) {
            if (isSearch) {
                doctor_good.setText(AACom.getRedHtml("<b>该疾病</b>总好评票数：" + num,num));
            } else {
                doctor_good.setText(AACom.getRedHtml("总好评票数：" + num,num));
            }
        }
    }
    /**
     * Footer row holder; more_title is the TextView that onBindViewHolder fills with 查看更多医生.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
	    View mView;
	    TextView more_title;
	    public FooterViewHolder(View itemView) {
		    super(itemView);
		    mView = itemView;
		    more_title = (TextView) itemView.findViewById(R.id.more_title);
        }

    }
}
