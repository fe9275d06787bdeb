/*
 * Shows a two-level department menu and reports which subdepartment the user taps. setData
 * registers a click forwarder on the inflated DoubleListMenu and then requests the department list
 * through DataInterface. On success the JSON is parsed into DoctorOfficeListBean and each
 * department is copied into a HomeHotOfficeBean, which is handed to the menu. A tap in the menu
 * reaches the listener set by setMenuClick as the subdepartment's cateid and title.
 */
package net.nornevan.kuaiyi.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.DoubleMenuRightAdapter;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;
import net.nornevan.kuaiyi.bean.HomeHotOfficeBean;
import net.nornevan.kuaiyi.bean.OfficeList2Bean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;

public class SearchDoctorOfficeMenuView extends LinearLayout {

    /**
     * Holds the most recently parsed response; it is replaced on each successful request.
     */
    private DoctorOfficeListBean mOfficeBean;
    private OnDoctorOfficeMenuClick mMenuClick;

    DoubleListMenu office_list;

    public SearchDoctorOfficeMenuView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_doctor_office_menu, this);
        office_list = (DoubleListMenu) findViewById(R.id.office_list);

    }

    public interface OnDoctorOfficeMenuClick {
        /**
         * Receives the tapped subdepartment's cateid and title.
         */
        void onClick(String cateid, String title);
    }

    /**
     * Nothing is requested by the constructor, so this must be called to fill the menu. The
     * forwarder reads mMenuClick at tap time, so setMenuClick may be called before or after this.
     */
    public void setData() {
        office_list.setOnMenuClick(new DoubleMenuRightAdapter.OnMenuClick() {
            @Override
            public void onClick(OfficeList2Bean.SubdepartmentsBean bean) {
                if (mMenuClick != null) {
                    mMenuClick.onClick(bean.getCateid(), bean.getTitle());
                }
            }
        });
        reqOfficeList();
    }

    private void reqOfficeList() {
        // The map is sent empty, so the request carries no filter parameters.
        HashMap<String, String> map = new HashMap<>();
        DataInterface.getInstance().getDoctorExtend(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                mOfficeBean = JSON.parseObject(result.toString(), DoctorOfficeListBean.class);
                if (mOfficeBean != null) {
                    // Only the id, title and picture of each department are copied, reshaping the
                    // response into the bean type that DoubleListMenu.setData accepts.
                    HomeHotOfficeBean extend = new HomeHotOfficeBean();
                    List<HomeHotOfficeBean.DepartmentsBean> cates = new ArrayList<>();
                    for (DoctorOfficeListBean.DepartmentsBean cate : mOfficeBean.getDepartments()) {
                        HomeHotOfficeBean.DepartmentsBean temp = new HomeHotOfficeBean.DepartmentsBean();
                        temp.setBcateid(cate.getBcateid());
                        temp.setBtitle(cate.getBtitle());
                        temp.setDpic(cate.getDpic());
                        cates.add(temp);
                    }
                    extend.setDepartments(cates);
                    // The first department's bcateid goes along with the list, so with departments
                    // [A, B] the menu receives A's id.
                    office_list.setData(extend, mOfficeBean.getDepartments().get(0).getBcateid());
                }
            }

            // The error and failure callbacks are empty, so the menu keeps whatever it already
            // showed.
            @Override
            public void onError(int requestCode, String description) {

            }

            @Override
            public void onFailed(int exceptionCode, String description) {

            }
        });
    }

    public void setMenuClick(OnDoctorOfficeMenuClick menuClick) {
        mMenuClick = menuClick;
    }
}
