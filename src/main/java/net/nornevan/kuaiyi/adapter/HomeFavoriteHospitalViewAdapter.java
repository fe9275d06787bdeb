/*
 * Shows favorite hospitals as an expandable list whose group headers are the strings in parentList
 * and whose children are the hospital beans that dataset maps to each of those strings. Every
 * group or child lookup goes from parentList[groupPosition] to a dataset key to a list, so each
 * header string needs a matching map entry. Group views are inflated from item_home_favorite and
 * show the header, the shared hospital count and an expand or collapse hint. Child views are
 * FavoriteHospitalItemView instances filled from one bean.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.IndexHomeBean;
import net.nornevan.kuaiyi.widget.FavoriteHospitalItemView;

public class HomeFavoriteHospitalViewAdapter extends BaseExpandableListAdapter {
    private Map<String, List<IndexHomeBean.DataBean.HospitalsBean>> dataset;//用来封装所有的数据
    private String[] parentList;
    private Context mContext;
    /**
     * Total shown in every group header; it is passed in rather than counted from dataset, so each
     * header shows the same number.
     */
    private int mHospitalnum;


    //初始化构造方法
    public HomeFavoriteHospitalViewAdapter(Context mContext, Map<String, List<IndexHomeBean.DataBean.HospitalsBean>> dataset, String[] parentList, int hospitalnum) {
        this.dataset = dataset;
        this.parentList = parentList;
        this.mContext = mContext;
        this.mHospitalnum = hospitalnum;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group through its header string, so a header with no entry in dataset makes
        // Map.get return null and this call throw.
        return dataset.get(parentList[groupPosition]).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not rely
        // on them surviving a data change.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // Group count comes from the map size while groups are addressed through parentList, so
        // both are expected to hold the same entries.
        return dataset.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataset.get(parentList[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the whole child list of the group, not its header string.
        return dataset.get(parentList[groupPosition]);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_home_favorite, null);
        }
        // Layout resource ids serve as tag keys: the group position is stored under the favorite
        // layout key and -1 under the doctor layout key.
        convertView.setTag(R.layout.item_home_favorite, groupPosition);
        convertView.setTag(R.layout.item_favorite_doctor, -1);

        //获得相应的ui控件
        TextView title = (TextView) convertView.findViewById(R.id.favorite_title);
        TextView updown = (TextView) convertView.findViewById(R.id.text_up);
        TextView num = (TextView) convertView.findViewById(R.id.favorite_num);
        ImageView image = (ImageView) convertView.findViewById(R.id.home_favorite_arrow);

        title.setText(parentList[groupPosition]);
        // Html.fromHtml renders the count inside a font tag, so with mHospitalnum 5 the header
        // reads 共5个医院 with the 5 in red.
        num.setText(Html.fromHtml("共<font color=" + '"' + "#ff0000" + '"' + ">" + mHospitalnum + "</font>个医院"));
        //设置下方的文字和图标内容（收起和展开）
        if (isExpanded) {
            image.setBackgroundResource(R.drawable.arrow_up);
            updown.setText("收起");

        } else {
            image.setBackgroundResource(R.drawable.arrow_down_down);
            updown.setText("展开");

        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FavoriteHospitalItemView children;
        // A recycled view is cast straight to FavoriteHospitalItemView, so convertView here must
        // be one created by this method.
        if (convertView == null) {
            convertView = new FavoriteHospitalItemView(mContext);
            children = (FavoriteHospitalItemView) convertView;
        } else {
            children = (FavoriteHospitalItemView) convertView;
        }
        // Each setter reads the same bean again through parentList and dataset; title, picture,
        // first kind and address are copied onto the item view.
        children.setHospital_title(dataset.get(parentList[groupPosition]).get(childPosition).getHtitle());
        children.setHospital_img(dataset.get(parentList[groupPosition]).get(childPosition).getHpic());
        children.setHospital_Kind(dataset.get(parentList[groupPosition]).get(childPosition).getKind1());
        children.setHospital_address(dataset.get(parentList[groupPosition]).get(childPosition).getAddress());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
