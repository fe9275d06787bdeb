/*
 * Shows a HospitalListBean as a list of HospitalListItemView rows. getView reuses row views
 * through a holder stored in each view's tag, then sets every shown field of the row. It puts an
 * empty string, zero or null in place of any missing value, so a reused row does not keep the
 * previous hospital's values. notifyDataSetList swaps in a new bean and redraws.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.bean.HospitalListBean;
import net.nornevan.kuaiyi.widget.HospitalListItemView;

public class SearchHospitalListAdapter extends BaseAdapter {
    private Context mContext;
    private HospitalListBean mBeen;

    public SearchHospitalListAdapter(Context context, HospitalListBean been) {
        mContext=context;
        mBeen=been;
    }

    @Override
    public int getCount() {
        return mBeen.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return mBeen.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
	    HospitalListItemView mItemView;
        // A new row gets a holder stored in its tag; a reused row gives its holder back from the
        // tag.
        if (convertView==null){
            mItemView=new HospitalListItemView(mContext);
            convertView=mItemView;
            mHolder=new ViewHolder();
            mHolder.mItemView=mItemView;
            convertView.setTag(mHolder);
        }else {
            mHolder=(ViewHolder)convertView.getTag();
        }
        if (mBeen.getData().get(position).getHtitle()!=null){
            mHolder.mItemView.setHospital_name(mBeen.getData().get(position).getHtitle());
        }else {
            mHolder.mItemView.setHospital_name("");
        }
        if (mBeen.getData().get(position).getAddress()!=null){
            mHolder.mItemView.setHospital_address(mBeen.getData().get(position).getAddress());
        }else {
            mHolder.mItemView.setHospital_address("");
        }
        if (mBeen.getData().get(position).getGoodrate()!=null){
            mHolder.mItemView.setPercentage(mBeen.getData().get(position).getGoodrate());
            // The rate is parsed as a float, scaled by 100/20 and truncated to int: "0.95" gives
            // 95/20 = 4.75 and so 4, and "1" gives 5.
            mHolder.mItemView.setRatingBar((int)(Float.valueOf(mBeen.getData().get(position).getGoodrate())*100/20));
        }else {
            mHolder.mItemView.setPercentage("0");
            mHolder.mItemView.setRatingBar(0);
        }
        if (mBeen.getData().get(position).getHpic()!=null){
            mHolder.mItemView.setHospital_img(mBeen.getData().get(position).getHpic());
        }else {
            mHolder.mItemView.setHospital_img(null);
        }
        if (mBeen.getData().get(position).getSpecialType()!=null){
            // specialType here, and goodcount below, are text that must parse as whole numbers;
            // Integer.parseInt throws NumberFormatException otherwise.
            mHolder.mItemView.setHospital_advertising(Integer.parseInt(mBeen.getData().get(position).getSpecialType()));
        }else {
            mHolder.mItemView.setHospital_advertising(0);
        }
        if (mBeen.getData().get(position).getGoodcount()!=null){
            mHolder.mItemView.setHospital_good_num(Integer.parseInt(mBeen.getData().get(position).getGoodcount()));
        }else {
            mHolder.mItemView.setHospital_good_num(0);
        }
        List<String> list =new ArrayList<>();
        if (mBeen.getData().get(position).getKind1()!=null){
            list.add(mBeen.getData().get(position).getKind1());
        }
        // kind2 is added only when it has at least two characters, while kind1 is added whenever
        // it is not null.
        if (!TextUtils.isEmpty(mBeen.getData().get(position).getKind2())&&mBeen.getData().get(position).getKind2().length()>1){
            list.add(mBeen.getData().get(position).getKind2());
        }
        mHolder.mItemView.setHospital_name_mark(list);
        return convertView;
    }
    static class ViewHolder{
        public HospitalListItemView mItemView;
    }
    //更新数据
    public void notifyDataSetList(HospitalListBean hospitalListBean){
        // Replaces the bean instead of merging it with the old data.
        mBeen=hospitalListBean;
        notifyDataSetChanged();
    }
}
