/*
 * Two-pane menu whose left expandable list comes from the departments in a DoctorOfficeListBean.
 * Taps report a subdepartment scateid through OnMenuItemClick, and the caller then passes the
 * matching diseases to setRightData. Calls go in order: setData, setItemClick before any group tap
 * (onGroupClick uses the listener without a null check), then setRightData for each answer. A
 * child tap hides the right list and shows the progress bar until setRightData restores them.
 */
package net.nornevan.kuaiyi.widget.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.DoubleExMenuLeftAdapter;
import net.nornevan.kuaiyi.adapter.DoubleExpandableMenuRightAdapter;
import net.nornevan.kuaiyi.bean.DiseasesListBean;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;

/**
 * 双菜单，可展开
 * <p>
 * Two-pane menu: departments and their subdepartments on the left in an expandable list,
 * diseases on the right from setRightData, with a progress bar covering the right list while
 * it loads.
 */
public class DoubleExpandableListMenuView extends LinearLayout implements DoubleExpandableMenuRightAdapter.OnRightMenuItemClick {
    private ExpandableListView left_list_view;
    private RecyclerView right_list_view;
    private ProgressBar progress_bar;
    private List<String> mMenu1NameList; //菜单列表
    private Map<String,List<String>> mListMap;
    private Context mContext;
    private DoubleExMenuLeftAdapter mDoubleExMenuLeftAdapter;
    private DoubleExpandableMenuRightAdapter mMenuRightAdapter;
    private DoctorOfficeListBean mOfficeListBean;
    private OnMenuItemClick mOnMenuItemClick;


    public DoubleExpandableListMenuView(Context context) {
        this(context, null);
    }

    public DoubleExpandableListMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DoubleExpandableListMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.expandable_double_menu,this);
        left_list_view = (ExpandableListView) findViewById(R.id.left_list_view);
        right_list_view = (RecyclerView) findViewById(R.id.right_list_view);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        left_list_view.setGroupIndicator(null);
    }

    /**
     * A null bean keeps the previous one, but the left side is rebuilt either way.
     */
    public void setData(DoctorOfficeListBean bean){
        if (bean != null) {
            this.mOfficeListBean=bean;
        }
        initData();
    }

    private void initData() {
        // A new layout manager is set on every setData.
        right_list_view.setLayoutManager(new LinearLayoutManager(getContext()));

        // The left adapter is rebuilt on every call, so expansion state starts over.
        mDoubleExMenuLeftAdapter = new DoubleExMenuLeftAdapter(mOfficeListBean);
        left_list_view.setAdapter(mDoubleExMenuLeftAdapter);
        // Opens the first department, which requires at least one department.
        left_list_view.expandGroup(0);
        left_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                left_list_view.setSelectedGroup(groupPosition);
                // A group tap reports that department's first subdepartment, so every department
                // needs at least one. Unlike a child tap, it shows no progress bar.
                String scateid = mOfficeListBean.getDepartments().get(groupPosition).getSubdepartments().get(0).getScateid();
                mOnMenuItemClick.item(scateid);
                // Returning false keeps the default expand and collapse on group taps.
                return false;
            }
        });
        left_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (mOnMenuItemClick!=null) {
                    // The right list stays hidden and the progress bar shown until setRightData is
                    // called.
                    right_list_view.setVisibility(INVISIBLE);
                    progress_bar.setVisibility(VISIBLE);
                    String scateid = mOfficeListBean.getDepartments().get(groupPosition).getSubdepartments().get(childPosition).getScateid();
                    mOnMenuItemClick.item(scateid);
                }
                return false;
            }
        });
    }

    public void setItemClick(OnMenuItemClick itemClick) {
        this.mOnMenuItemClick = itemClick;
    }

    public void setRightData(DiseasesListBean bean) {
        initRight(bean);
    }

    private void initRight(DiseasesListBean bean) {
        // The adapter is created once, with this view as its item listener; later data goes
        // through setDataUpdate.
        if (mMenuRightAdapter == null) {
            mMenuRightAdapter = new DoubleExpandableMenuRightAdapter(bean);
            mMenuRightAdapter.setItemClick(this);
            right_list_view.setAdapter(mMenuRightAdapter);
        }else{
            mMenuRightAdapter.setDataUpdate(bean);
        }
        right_list_view.setVisibility(VISIBLE);
        progress_bar.setVisibility(GONE);
    }

    public void addMenuData() {
    }

    /**
     * 左边菜单监听
     */
    public interface OnMenuItemClick {
        void item(String scateid);
    }

    @Override
    public void item(DiseasesListBean.DiseasesBean bean) {
    }
}
