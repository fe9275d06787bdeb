/*
 * Supplies hospital search results to a list view, one SearchHospitalItemView per row. Plain
 * hospital results are kept as they are. Disease-matched hospital results are copied field by
 * field by switchData into the plain hospital shape, so getView reads a single format.
 * mHospitalType records which source was used and is handed to each row's good-count setter, mType
 * sets the row style, and mNum can cap how many rows are reported. Tapping a row opens
 * HospitalIndexActivity with that hospital's hid.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.utils.SearchNullUtils;
import net.nornevan.kuaiyi.widget.SearchHospitalItemView;

import org.xutils.common.util.LogUtil;

public class SearchHospitalFragmentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * All rows are read from this bean's data list; it is set by the constructors, by initData or
     * by switchData.
     */
    private SearchAll2Bean.HospitalsBean mDataList;
    /**
     * Row style passed to setStyle; it stays 1 unless setType changes it.
     */
    private int mType=1;
    /**
     * Row cap used by getCount; 0 or less means no cap.
     */
    private int mNum=0;
    /**
     * 1 for plain hospital results, 2 for converted disease-matched results; passed to
     * setHospital_good_num for every row.
     */
    private int mHospitalType=1;
    public SearchHospitalFragmentAdapter(Context context, SearchAll2Bean mSearchAll) {
       initData(mSearchAll);
       mContext=context;
    }

    public SearchHospitalFragmentAdapter(SearchAll2Bean.DiseasesHospitalsBean diseases_hospitals) {
        LogUtil.i("医院列表:转换数据");
        switchData(diseases_hospitals);
        mHospitalType=2;
    }

    /**
     * Uses the given bean as it is and leaves mHospitalType at 1.
     */
    public SearchHospitalFragmentAdapter(SearchAll2Bean.HospitalsBean hospitalsBean) {
        this.mDataList=hospitalsBean;
    }

    /**
     * Checks both sources in turn. If both SearchNullUtils checks pass, the disease-matched data
     * replaces the plain data and the type ends at 2. If neither passes, mDataList keeps its
     * previous value.
     */
    private void initData(SearchAll2Bean mSearchAll){
        if (SearchNullUtils.isHospital(mSearchAll)){
            mHospitalType=1;
            mDataList=mSearchAll.getHospitals();
            LogUtil.i("医院搜索：纯医院数据");
        }
        if (SearchNullUtils.isDiseasesHospitals(mSearchAll)){
            mHospitalType=2;
            switchData(mSearchAll.getDiseases_hospitals());
        }

    }
    /**
     * Builds a new HospitalsBean from the disease-matched entries. It copies address, area, city,
     * counts, rate, id, picture, title and kind fields, and gives each entry fresh service items
     * with publicTitle and service copied. mDataList is replaced only after the loop has finished.
     */
    private void switchData(SearchAll2Bean.DiseasesHospitalsBean diseases_hospitals){
        List<SearchAll2Bean.HospitalsBean.DataBeanXXX> mList=new ArrayList<>();
        for (SearchAll2Bean.DiseasesHospitalsBean.DataBeanXX hospitalsBean : diseases_hospitals.getData()) {
            SearchAll2Bean.HospitalsBean.DataBeanXXX dataBean = new SearchAll2Bean.HospitalsBean.DataBeanXXX();
            dataBean.setAddress(hospitalsBean.getAddress());
            dataBean.setAreaid(hospitalsBean.getAreaid());
            dataBean.setCityid(hospitalsBean.getCityid());
            dataBean.setGoodcount(hospitalsBean.getGoodcount());
            dataBean.setGoodrate(hospitalsBean.getGoodrate());
            dataBean.setHid(hospitalsBean.getHid());
            dataBean.setHpic(hospitalsBean.getHpic());
            dataBean.setHtitle(hospitalsBean.getHtitle());
            dataBean.setIntkind1(hospitalsBean.getIntkind1());
            dataBean.setKind1(hospitalsBean.getKind1());
            dataBean.setKind2(hospitalsBean.getKind2());
            // The entry is added before its services are set; the list holds the same object, so
            // the services set below still show up in it.
            mList.add(dataBean);
            List<SearchAll2Bean.DiseasesHospitalsBean.DataBeanXX.ServicesBeanX> serviceList=new ArrayList<>();
            for (SearchAll2Bean.DiseasesHospitalsBean.DataBeanXX.ServicesBeanX servicesBeanX : hospitalsBean.getServices()) {
                SearchAll2Bean.DiseasesHospitalsBean.DataBeanXX.ServicesBeanX bean=new SearchAll2Bean.DiseasesHospitalsBean.DataBeanXX.ServicesBeanX();
                bean.setPublicTitle(servicesBeanX.getPublicTitle());
                bean.setService(servicesBeanX.getService());
                serviceList.add(bean);
            }
            dataBean.setServices(serviceList);
        }
        LogUtil.i("医院搜索:转换完毕");
        mDataList=new SearchAll2Bean.HospitalsBean();
        mDataList.setData(mList);
    }
    public void setItemNum(int num){
        mNum=num;
    }
    public void setType(int Type){
        mType=Type;
    }
    @Override
    public int getCount() {
        // With mNum set, the count is the smaller of mNum and the data size: 10 hospitals with
        // mNum 3 give 3, and 2 hospitals with mNum 3 give 2.
        if (mNum>0){
            return mDataList.getData().size()>mNum?mNum:mDataList.getData().size();
        }else {
            return mDataList.getData().size();
        }
        
    }

    @Override
    public Object getItem(int position) {
        return mDataList.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.i("医院搜索：医院item"+mDataList.getData().get(position).getHtitle());
        SearchHospitalItemView mItem;
        // Reuses the recycled row when one is given, otherwise creates a new
        // SearchHospitalItemView; the row itself is the view returned.
        if (convertView==null){
            mItem=new SearchHospitalItemView(parent.getContext());
            convertView=mItem;
        }else {
            mItem=(SearchHospitalItemView) convertView;
        }
        //设置点击链接
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

	            // The listener is replaced on every bind and captures this position, so a reused
	            // row opens the hospital it currently shows.
	            Intent intent = new Intent(v.getContext(), HospitalIndexActivity.class);
	            intent.putExtra("hid", mDataList.getData().get(position).getHid());
	            v.getContext().startActivity(intent);
            }
        });
        LogUtil.i("转换："+mDataList.getData().get(position).getHtitle());
        mItem.setHospital_name(mDataList.getData().get(position).getHtitle());
        mItem.setStyle(mType);

        mItem.sethospital_address(mDataList.getData().get(position).getAddress());
        mItem.sethospital_attribute(mDataList.getData().get(position).getKind1(), mDataList.getData().get(position).getKind2());

        // Service titles are passed to the row only when the entry has a services list.
        if (mDataList.getData().get(position).getServices()!=null){
            List<String> list=new ArrayList<>();
            for (SearchAll2Bean.DiseasesHospitalsBean.DataBeanXX.ServicesBeanX bean : mDataList.getData().get(position).getServices()) {
                list.add(bean.getPublicTitle());
            }
            mItem.setHospital_state(list);
        }
        mItem.setHospital_good_num(mHospitalType,mDataList.getData().get(position).getGoodcount());
        mItem.setHospital_satisfaction(String.valueOf(mDataList.getData().get(position).getGoodrate()));
        if (mDataList.getData().get(position).getHpic()!=null){
            mItem.setHospital_img(mDataList.getData().get(position).getHpic());
        }

        return convertView;
    }
    //更新数据
    public void notifyData(SearchAll2Bean mSearchAll){
        initData(mSearchAll);
        notifyDataSetChanged();
    }
    /**
     * Converts the disease-matched data through switchData and redraws; mHospitalType is left as
     * it was.
     */
    public void notifyData(SearchAll2Bean.DiseasesHospitalsBean diseasesHospitalsBean){
        switchData(diseasesHospitalsBean);
        notifyDataSetChanged();
    }

    OnItemClick mOnItemClick;
    public interface OnItemClick{
        void Click(String item);
    }
    public void setOnItemClick(OnItemClick OnItemClick){
        this.mOnItemClick=OnItemClick;
    }
}
