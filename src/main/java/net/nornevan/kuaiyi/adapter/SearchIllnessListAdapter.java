/*
 * Lists the disease entries of a combined search result, one line of text per disease with its
 * name and counts of matching hospitals and doctors. The query string is kept beside the data and
 * passed with each line's text to AACom.getRedHtml. notifyData swaps the data and the query
 * together. setItemNum can cap the row count.
 */
package net.nornevan.kuaiyi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Objects;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.CommonViewHolder;

/**
 * 疾病:列表适配器
 */
public class SearchIllnessListAdapter extends BaseAdapter {
    private SearchAll2Bean mDataList;
    private String search;
    private int mNum=0;
    //参数：数据源
    public SearchIllnessListAdapter(SearchAll2Bean searchAll2Bean, String search) {
        mDataList = searchAll2Bean;
        this.search = search;
    }

    @Override
    public int getCount() {
        // With mNum above zero the count is the smaller of mNum and the number of diseases;
        // otherwise every disease is listed.
        if (mNum>0){
            return mDataList.getDiseases().getData().size()>mNum?mNum:mDataList.getDiseases().getData().size();
        }else {
            return mDataList.getDiseases().getData().size();
        }

    }

    @Override
    public Object getItem(int i) {
        return mDataList.getDiseases().getData().get(i);
    }


    /**
     * mView提供item显示和控制
     *
     * @param position    每个item的位置
     * @param convertView 返回每个item真实布局，根据src（可复用）不同刷新，节省资源
     * @param parent      父控件
     * @return 返回最终每个疾病的item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView;
        if (convertView == null) {
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_illness, parent, false);
        } else {
            mView = convertView;
        }
        TextView illness_name = (TextView) CommonViewHolder.get(mView, R.id.btitle);
        String Specialists = "";
        // Counts become text only when positive, so a zero count adds nothing.
        if (mDataList.getDiseases().getData().get(position).getDoctors() > 0) {
            Specialists = mDataList.getDiseases().getData().get(position).getDoctors() + "位医生";
        }
        String hospital = "";
        if (mDataList.getDiseases().getData().get(position).getHospitals() > 0) {
            hospital = mDataList.getDiseases().getData().get(position).getHospitals() + "家医院";
        }
        String name_s = mDataList.getDiseases().getData().get(position).getName();
        // The bracket is added only when the doctor count produced text. Name X with 3 hospitals
        // and 5 doctors becomes X(3家医院 5位医生), with 0 hospitals and 5 doctors it becomes X( 5位医生),
        // and with 0 doctors it is just X.
        if (!Objects.equals(Specialists, ""))
            name_s += "(" + hospital + " " + Specialists + ")";
        illness_name.setText(AACom.getRedHtml(name_s, search));
        return mView;
    }

    /**
     * 更新控件数据
     *
     * @param searchAll2new 新数据
     * @param search        搜索文本
     */
    public void notifyData(SearchAll2Bean searchAll2new, String search) {
        // Replaces the data and the query together before redrawing, so rows never pair a new
        // result with the old query.
        mDataList = searchAll2new;
        this.search = search;
        notifyDataSetChanged();
    }
    public void setItemNum(int num){
        mNum=num;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
