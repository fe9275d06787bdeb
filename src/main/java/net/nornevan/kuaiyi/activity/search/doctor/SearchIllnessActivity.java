/*
 * Shows a two-level department menu and, beside it, the diseases of the chosen subdepartment.
 * Creation fetches the department tree. Once the tree arrives, the menu is filled and the diseases
 * of the first subdepartment are requested without a click. Each later item click requests
 * diseases for that item's id. The loading view shown during view setup is hidden only after a
 * disease list has been applied.
 */
package net.nornevan.kuaiyi.activity.search.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.bean.DiseasesListBean;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.AppTitleBar;
import net.nornevan.kuaiyi.widget.LoadingView;
import net.nornevan.kuaiyi.widget.menu.DoubleExpandableListMenuView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_illness)
public class SearchIllnessActivity extends BaseFragmentActivity {

    @ViewInject(R.id.double_menu)
    DoubleExpandableListMenuView double_menu;
    @ViewInject(R.id.loading)
    LoadingView loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // Shows the loading indicator, which stays up until initRightMenu runs; the title bar's
        // search action opens the general search screen.
        loading.setLoading_title("正在加载数据...");
        loading.setVisibility(View.VISIBLE);
        mTitleBar.setRedTitle("按疾病");
        mTitleBar.setRight_search(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myActivity, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The left/right toggle callback is accepted but its body does nothing.
        mTitleBar.setDoubleMenuOnCheckedListener(new AppTitleBar.OnCheckedDoubleMenuListener() {
            @Override
            public void isLeft(boolean isLeft) {

            }
        });
    }

    /**
     * Requests the department tree with no parameters. Only a non-null parse of the response
     * reaches initList; the error and failure callbacks do nothing, so the loading view stays
     * visible.
     */
    @Override
    public void reqData() {
        HashMap<String, String> params = new HashMap<>();
        DataInterface.getInstance().getDoctorExtend(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object json) {
                DoctorOfficeListBean officeListBean = JSON.parseObject(json.toString(), DoctorOfficeListBean.class);
                if (null != officeListBean) {
                    initList(officeListBean);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFailed(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Fills the left menu and routes every item click to reqRightMenu with the clicked item's
     * scateid.
     */
    private void initList(DoctorOfficeListBean officeListBean) {
        double_menu.setData(officeListBean);
        double_menu.setItemClick(new DoubleExpandableListMenuView.OnMenuItemClick() {
            @Override
            public void item(String scateid) {
                reqRightMenu(scateid);
            }
        });
        // Preselects the disease list for the first subdepartment of the first department, so the
        // right side fills without a click; the response must hold at least one department with at
        // least one subdepartment, since both lists are read at index 0.
        reqRightMenu(officeListBean.getDepartments().get(0).getSubdepartments().get(0).getScateid());
    }


    /**
     * Requests the diseases of one subdepartment, sending its id as scateid. Each response is
     * applied as it arrives, so if two requests are answered out of order, the list that arrives
     * last is the one shown.
     */
    private void reqRightMenu(String scateid) {
        Map<String,String> params= new HashMap<>();
        params.put("scateid",scateid);
        DataInterface.getInstance().getDiseases(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object json) {
                DiseasesListBean diseasesListBean = JSON.parseObject(json.toString(), DiseasesListBean.class);
                if (null != diseasesListBean) {
                    initRightMenu(diseasesListBean);
                }
            }
            @Override
            public void onError(int errorNo, String strMsg) {

            }

            @Override
            public void onFailed(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * The loading view is hidden here rather than after the department tree arrives, so it stays
     * up until both requests have succeeded once.
     */
    private void initRightMenu(DiseasesListBean diseasesListBean) {
        double_menu.setRightData(diseasesListBean);
        loading.setVisibility(View.GONE);
    }

    /**
     * Bound to no view ids, so no click reaches this switch and only the default branch exists.
     */
    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }
}
