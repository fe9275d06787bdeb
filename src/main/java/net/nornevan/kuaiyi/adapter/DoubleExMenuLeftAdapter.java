/*
 * Backs a two-level expandable menu in which groups are departments and children are their
 * subdepartments, taken from the bean given to the constructor. Group rows show the department
 * title and an arrow. The arrow drawable and the row background switch with the expanded state.
 * Child rows show the subdepartment title. Both row types look up their views through
 * CommonViewHolder.get on the possibly recycled convertView.
 */
package net.nornevan.kuaiyi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;
import net.nornevan.kuaiyi.utils.CommonViewHolder;

/**
 * 二级 医院科室等 科室的adapter
 */
public class DoubleExMenuLeftAdapter extends BaseExpandableListAdapter {


    private List<DoctorOfficeListBean.DepartmentsBean> mLeftMenu;

    public DoubleExMenuLeftAdapter(DoctorOfficeListBean bean) {
        // Keeps the department list the bean returns at construction; no method here replaces it,
        // and it and each group's subdepartment list must be non-null for the count methods.
        mLeftMenu = bean.getDepartments();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLeftMenu.get(groupPosition).getSubdepartments();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public int getGroupCount() {
        return mLeftMenu.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mLeftMenu.get(groupPosition).getSubdepartments().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLeftMenu.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
         convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_double_group, parent, false);
        }
        TextView textView;
        ImageView imageView;
        textView = CommonViewHolder.get(convertView, R.id.item_text);
        imageView = CommonViewHolder.get(convertView, R.id.arrow);
        textView.setText(mLeftMenu.get(groupPosition).getBtitle());
        // Both branches set the background colour and the arrow drawable, so a recycled group view
        // never keeps the other state's look.
        if (isExpanded) {
            convertView.setBackgroundColor(parent.getResources().getColor(R.color.double_menu));
            imageView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.arrow_up));
        } else {
            imageView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.arrow_down_down));
            convertView.setBackgroundColor(parent.getResources().getColor(R.color.double_menu_unselected));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Child rows are inflated without a parent, unlike group rows, which inflate against
            // the parent without attaching.
            convertView = View.inflate(parent.getContext(), R.layout.item_double_child, null);
        }
        ((TextView) CommonViewHolder.get(convertView, R.id.item_text)).setText(mLeftMenu.get(groupPosition).getSubdepartments().get(childPosition).getStitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click handling.
        return true;
    }
}
