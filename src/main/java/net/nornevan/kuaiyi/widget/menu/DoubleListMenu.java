/*
 * Shows a two-pane department menu: the left list holds the departments of a HomeHotOfficeBean,
 * and the right list holds the entries fetched for one department. setData stores the starting
 * selection, builds the left adapter and requests the right-hand data for that selection at once.
 * Each left tap requests again with the tapped id. Every successful response is parsed with
 * fastjson into an OfficeList2Bean, which creates the right adapter the first time and updates it
 * afterwards. Call setOnMenuClick before the first successful response, since the listener is
 * handed over only when the right adapter is created.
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
import net.nornevan.kuaiyi.adapter.DoubleLeftMenuAdapter;
import net.nornevan.kuaiyi.adapter.DoubleMenuRightAdapter;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.HomeHotOfficeBean;
import net.nornevan.kuaiyi.bean.OfficeList2Bean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;

import org.xutils.common.util.LogUtil;

public class DoubleListMenu extends LinearLayout {
    private Context mContext;
    private RecyclerView left_list_view;
    private RecyclerView right_list_view;
    private List<String> mMenu1NameList;
    private Map<String, List<String>> mListMap;
    private ProgressBar mProgress_bar;
    private DoubleMenuRightAdapter mDoubleMenuRightAdapter;
    private HomeHotOfficeBean mOfficeBean;
    private String mSelect;
    /**
     * Held here until the right adapter exists; initRightMenu passes it on only at the moment it
     * creates that adapter.
     */
    private DoubleMenuRightAdapter.OnMenuClick mOnMenuClick;

    public DoubleListMenu(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors end in the three-argument one, with null attributes and a zero
     * style attribute, so initView runs exactly once per instance.
     */
    public DoubleListMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleListMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The layout is inflated with this view as parent and attached, which is why the
        // findViewById calls below find the two lists and the progress bar.
        LayoutInflater.from(getContext()).inflate(R.layout.double_menu, this);
        left_list_view = (RecyclerView) findViewById(R.id.left_list_view);
        right_list_view = (RecyclerView) findViewById(R.id.right_list_view);
        mProgress_bar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * officeBean must be non-null with a non-null departments list; select is sent unchanged as
     * the bcateid of the first request.
     */
    public void setData(HomeHotOfficeBean officeBean, String select) {
        this.mSelect = select;
        this.mOfficeBean = officeBean;
        initData(officeBean);
    }

    public void addMenuData() {

    }

    /**
     * Each call builds a fresh left adapter and fresh layout managers, while a right adapter kept
     * from earlier calls is only updated.
     */
    private void initData(HomeHotOfficeBean officeBean) {
        mMenu1NameList = new ArrayList<>();
        for (HomeHotOfficeBean.DepartmentsBean department : officeBean.getDepartments()) {
            mMenu1NameList.add(department.getBtitle());
        }
        DoubleLeftMenuAdapter leftMenuAdapter = new DoubleLeftMenuAdapter(officeBean, mSelect);
        left_list_view.setLayoutManager(new LinearLayoutManager(getContext()));
        right_list_view.setLayoutManager(new LinearLayoutManager(getContext()));

        LogUtil.i("传递ID：" + mSelect);

        getMenu2List(mSelect);
        leftMenuAdapter.setItemClick(new ListItemOnClick() {
            @Override
            public void OnClick(int cateid) {
                // The left adapter hands over the tapped department's bcateid, not its row
                // position; as a string it becomes the bcateid of the next request.
                getMenu2List(String.valueOf(cateid));
            }
        });
        left_list_view.setAdapter(leftMenuAdapter);
    }

    private void getMenu2List(String cateid) {
        // The right list stays hidden behind the progress bar until a successful response reaches
        // initRightMenu; a failed one hides the progress bar, and tapping the department retries.
        mProgress_bar.setVisibility(VISIBLE);
        right_list_view.setVisibility(INVISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        // This is the only request parameter: on the first request it is the raw select string,
        // and after a tap it is the decimal form of the tapped cateid.
        map.put("bcateid", cateid);
        DataInterface.getInstance().getOfficeDoctor(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                initRightMenu(JSON.parseObject(result.toString(), OfficeList2Bean.class));
            }

            @Override
            public void onError(int type, String errorMsg) {
                mProgress_bar.setVisibility(GONE);
            }

            @Override
            public void onFailed(int ext, String msg) {
                mProgress_bar.setVisibility(GONE);
            }
        });
    }

    /**
     * One right adapter is reused: the first successful response creates and attaches it, and
     * later responses feed it new data through setDataUpdate.
     */
    private void initRightMenu(OfficeList2Bean officeList2Bean) {
        if (mDoubleMenuRightAdapter == null) {
            mDoubleMenuRightAdapter = new DoubleMenuRightAdapter(officeList2Bean);
            if (mOnMenuClick != null) {
                mDoubleMenuRightAdapter.setOnMenuClick(mOnMenuClick);
            }
            right_list_view.setAdapter(mDoubleMenuRightAdapter);
        } else {
            mDoubleMenuRightAdapter.setDataUpdate(officeList2Bean);
        }
        mProgress_bar.setVisibility(GONE);
        right_list_view.setVisibility(VISIBLE);
    }

    public void setOnMenuClick(DoubleMenuRightAdapter.OnMenuClick onMenuClick) {
        this.mOnMenuClick = onMenuClick;
    }
}
