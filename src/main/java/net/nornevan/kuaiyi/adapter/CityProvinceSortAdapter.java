/*
 * Feeds an expandable list with provinces as groups and cities as children. A group position
 * indexes into mProv, and that province name is the key into mListMap that finds the group's
 * cities. Group rows show the province name with an up or down arrow for the expanded state, and
 * child rows show the city name. Ids are the positions themselves and are declared not stable.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.ProvCityBean;

/**
 * 按省份显示的城市列表: one group per province in the order of mProv, its cities from mListMap.
 */
public class CityProvinceSortAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    /**
     * Maps a province name to its cities; a province that has no key here has no children.
     */
    private Map<String, List<ProvCityBean.CitysBean>> mListMap;
    /**
     * The order of this list is the order of the groups on screen.
     */
    private List<String> mProv;

    public CityProvinceSortAdapter(Activity activity, Map<String, List<ProvCityBean.CitysBean>> listMap, List<String> prov) {
        mActivity = activity;
        mListMap = listMap;
        mProv = prov;
    }

    @Override
    public int getGroupCount() {
        return mProv.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing key counts as zero children, so the province still shows but expands to
        // nothing.
        List<ProvCityBean.CitysBean> citys = mListMap.get(mProv.get(groupPosition));
        return citys == null ? 0 : citys.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mProv.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListMap.get(mProv.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled view; a recycled row is
            // reused and its name and arrow are overwritten below.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_city_province, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.province_name)).setText(mProv.get(groupPosition));
        // The list's own indicator is removed by the caller, so the arrow shows the state.
        ((ImageView) convertView.findViewById(R.id.province_arrow))
                .setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_double_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text)).setText(mListMap.get(mProv.get(groupPosition)).get(childPosition).getCity());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every city can be tapped, so the list's child click listener is called for each one.
        return true;
    }
}
