/*
 * Feeds an ExpandableListView of favourite doctors grouped under titles. parentList fixes the
 * group order, and its entries are the keys into dataset, whose lists supply each group's
 * children. Every getter resolves group position to title to list through those two structures.
 * Group headers show the title, the single doctor total given to the constructor, and an arrow and
 * label that follow the expanded state. Children are FavoriteDoctorItemView instances filled from
 * each DoctorsBean.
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
import net.nornevan.kuaiyi.widget.FavoriteDoctorItemView;

import org.xutils.common.util.LogUtil;

public class HomeFavoriteDoctorViewAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by the group titles in parentList; each title a group position reaches must be a key
     * here, since the lookups use the returned list without a check.
     */
    private Map<String, List<IndexHomeBean.DataBean.DoctorsBean>> dataset;
    private Context mContext;
    private String[] parentList;
    private int mDoctornum;

    public HomeFavoriteDoctorViewAdapter(Context context, Map<String, List<IndexHomeBean.DataBean.DoctorsBean>> dataset, String[] list, int doctornum) {
        this.dataset = dataset;
        this.parentList = list;
        this.mContext = context;
        this.mDoctornum = doctornum;
        // Logs the whole map contents once, at construction.
        LogUtil.i("收藏的医生数量:" + dataset.toString());
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataset.get(parentList[groupPosition]).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return childPosition;
    }


    @Override
    public int getGroupCount() {
        // The group count comes from the map size, not from parentList's length, so parentList
        // needs at least that many titles in display order; a map with 2 keys shows parentList[0]
        // and parentList[1].
        return dataset.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataset.get(parentList[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataset.get(parentList[groupPosition]);

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_home_favorite, null);

        }
        // The header is tagged with its current group position under the layout id key; this is
        // redone on every bind because a recycled header can serve another group.
        convertView.setTag(R.layout.item_home_favorite, groupPosition);

        TextView title = (TextView) convertView.findViewById(R.id.favorite_title);
        TextView text_up = (TextView) convertView.findViewById(R.id.text_up);
        TextView num = (TextView) convertView.findViewById(R.id.favorite_num);
        ImageView view = (ImageView) convertView.findViewById(R.id.home_favorite_arrow);

        title.setText(parentList[groupPosition]);
        // Every header shows mDoctornum, not the size of its own child list; e.g. passing 5 shows
        // "共5位医生" on each header, with the 5 wrapped in a red font tag.
        num.setText(Html.fromHtml("共<font color=\"#ff0000\">" + mDoctornum + "</font>位医生"));

        // Both branches set arrow and label because a recycled header may come from a group in the
        // other state; "收起" (collapse) shows when open and "展开" (expand) when closed.
        if (isExpanded) {
            view.setBackgroundResource(R.drawable.arrow_up);
            text_up.setText("收起");
        } else {
            view.setBackgroundResource(R.drawable.arrow_down_down);
            text_up.setText("展开");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Only FavoriteDoctorItemView instances are created here, so the cast below holds for any
        // recycled child this adapter produced.
        if (convertView == null) {
            convertView = new FavoriteDoctorItemView(mContext);
        }

        FavoriteDoctorItemView fv = (FavoriteDoctorItemView) convertView;
        fv.setDoctor_grade(dataset.get(parentList[groupPosition]).get(childPosition).getTitless()); //设置医生级别
        fv.setDoctor_name(dataset.get(parentList[groupPosition]).get(childPosition).getDdname());//设置医生名称
        fv.setHospital_name(dataset.get(parentList[groupPosition]).get(childPosition).getHtitle()); //设置医院名称
        fv.setHospital_address(dataset.get(parentList[groupPosition]).get(childPosition).getDtitle());//设置医院地址

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, so child clicks on the list are delivered for all
        // doctors.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
