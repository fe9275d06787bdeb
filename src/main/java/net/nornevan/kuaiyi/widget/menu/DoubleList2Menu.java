/*
 * Two-pane menu with departments on the left; the right pane is fetched from the server for the
 * chosen department id. setData saves the bean and the preselected id, builds the left adapter and
 * requests the right list for that id. Each left tap requests the right list for the tapped id.
 * Every successful response goes through initRightMenu, which creates or refreshes the right
 * adapter. setOnMenuClick has to be called before the first successful response, since the click
 * listener is set only when the right adapter is created.
 */
package net.nornevan.kuaiyi.widget.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.DoubleLeft2MenuAdapter;
import net.nornevan.kuaiyi.adapter.DoubleMenuRightAdapter;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;
import net.nornevan.kuaiyi.bean.OfficeList2Bean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;

import org.xutils.common.util.LogUtil;

/**
 * 双菜单
 * <p>
 * Two-pane menu: departments on the left; the right list is fetched from the server for each
 * chosen department id.
 */
public class DoubleList2Menu extends LinearLayout {
    private RecyclerView left_list_view;
    private RecyclerView right_list_view;
    private ProgressBar mProgress_bar;
    private List<String> mMenu1NameList; //菜单列表
    private Map<String,List<String>> mListMap;
    private Context mContext;
    private DoubleMenuRightAdapter mDoubleMenuRightAdapter;
    private DoctorOfficeListBean mOfficeBean;
    /**
     * Department id that loads first; it is also passed to the left adapter.
     */
    private String mSelect;
    private DoubleMenuRightAdapter.OnMenuClick mOnMenuClick;


    public DoubleList2Menu(Context context) {
        this(context, null);
    }

    public DoubleList2Menu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DoubleList2Menu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.double_menu,this);
        left_list_view = (RecyclerView) findViewById(R.id.left_list_view);
        right_list_view = (RecyclerView) findViewById(R.id.right_list_view);
        mProgress_bar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void setData(DoctorOfficeListBean bean,String select){
        this.mSelect=select;
        this.mOfficeBean=bean;
        initData(bean);
    }

    private void initData(DoctorOfficeListBean bean) {
        // Department titles are rebuilt from the bean on each setData.
        mMenu1NameList = new ArrayList<>();
        for (DoctorOfficeListBean.DepartmentsBean departments : bean.getDepartments()) {
             mMenu1NameList.add(departments.getBtitle());
        }
        DoubleLeft2MenuAdapter doubleLeftMenuAdapter = new DoubleLeft2MenuAdapter(bean,mSelect);
        left_list_view.setLayoutManager(new LinearLayoutManager(getContext()));
        right_list_view.setLayoutManager(new LinearLayoutManager(getContext()));

        LogUtil.i("传递ID："+mSelect);
        // The first right list is requested before the left click listener is attached.
        getMenu2List(mSelect);

        doubleLeftMenuAdapter.setItemClick(new ListItemOnClick() {
            @Override
            public void OnClick(int id) {
                // The tapped department's int id is sent as its string form.
                getMenu2List(String.valueOf(id));
            }
        });
        left_list_view.setAdapter(doubleLeftMenuAdapter);
    }

    private void getMenu2List(String id) {
        // The right list stays hidden until a successful response arrives. A failed request hides
        // the progress bar, and tapping the department retries.
        mProgress_bar.setVisibility(VISIBLE);
        right_list_view.setVisibility(INVISIBLE);
        Map<String,String> map = new HashMap<>();
        // The server is asked for the right-hand list of this department id (bcateid).
        map.put("bcateid",id);
        DataInterface.getInstance().getOfficeDoctor(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                initRightMenu(JSON.parseObject(response.toString(),OfficeList2Bean.class));
            }

            @Override
            public void onError(int code, String msg) {
                // Only the progress bar is hidden, so the right list stays invisible until a later
                // request succeeds.
                mProgress_bar.setVisibility(GONE);
            }
            @Override
            public void onFailed(int code, String msg) {
                mProgress_bar.setVisibility(GONE);
            }
        });

    }

    private void initRightMenu(OfficeList2Bean bean) {
        // The adapter is created once, and mOnMenuClick is applied only then; later responses only
        // replace its data.
        if (mDoubleMenuRightAdapter == null) {
            mDoubleMenuRightAdapter = new DoubleMenuRightAdapter(bean);
            if (mOnMenuClick!=null) {
                mDoubleMenuRightAdapter.setOnMenuClick(mOnMenuClick);
            }
            right_list_view.setAdapter(mDoubleMenuRightAdapter);
        }else{
            mDoubleMenuRightAdapter.setDataUpdate(bean);
        }
        // Undoes the hiding done in getMenu2List once data is in place.
        mProgress_bar.setVisibility(GONE);
        right_list_view.setVisibility(VISIBLE);
    }

    public void addMenuData() {


    }


    public void setOnMenuClick(DoubleMenuRightAdapter.OnMenuClick onMenuClick) {
        this.mOnMenuClick=onMenuClick;
    }
}
