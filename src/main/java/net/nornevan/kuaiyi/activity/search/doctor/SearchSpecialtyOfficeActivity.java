/*
 * Shows a two-level specialty menu fetched from the server and opens the doctor list for whichever
 * subdepartment the user taps. An optional cateid_id extra is read during view setup and handed to
 * the menu together with the fetched tree. reqData is empty, so the fetch starts from initView
 * through reqOfficeList, whose parsed response is kept in mOfficeListBean.
 */
package net.nornevan.kuaiyi.activity.search.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.search.SearchActivity;
import net.nornevan.kuaiyi.adapter.DoubleMenuRightAdapter;
import net.nornevan.kuaiyi.bean.DoctorOfficeListBean;
import net.nornevan.kuaiyi.bean.OfficeList2Bean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.menu.DoubleList2Menu;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_specialty_office)
public class SearchSpecialtyOfficeActivity extends BaseFragmentActivity {

    @ViewInject(R.id.office_list)
    DoubleList2Menu office_list;
    private String mCateid_id;
    private DoctorOfficeListBean mOfficeListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.setRedTitle("按专科");
        // This is null when the launching intent carries no cateid_id extra, and it is then passed
        // to setData as is.
        mCateid_id = getIntent().getStringExtra("cateid_id");
        LogUtil.i("传递ID：" + mCateid_id);
        // A tapped subdepartment opens SearchDoctorListActivity, with its cateid sent under the
        // key scateid and its title under the key title.
        office_list.setOnMenuClick(new DoubleMenuRightAdapter.OnMenuClick() {
            @Override
            public void onClick(OfficeList2Bean.SubdepartmentsBean item) {
                Intent intent = new Intent(myActivity, SearchDoctorListActivity.class);
                intent.putExtra("scateid", item.getCateid());
                intent.putExtra("title", item.getTitle());
                startActivity(intent);
            }
        });
        // mOfficeListBean is set only by the reqOfficeList response. The tree is therefore
        // fetched here unless a response has already been stored.
        if(null==mCateid_id||null==mOfficeListBean) {
            reqOfficeList();
        }else{
            office_list.setData(mOfficeListBean, mCateid_id);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The search icon opens the general search screen.
        mTitleBar.setRight_search(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myActivity, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Empty, so the reqData call in onCreate fetches nothing; loading starts from initView
     * instead.
     */
    @Override
    public void reqData() {

    }

    /**
     * Bound to no view ids, so no click reaches this switch.
     */
    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    /**
     * Requests the department tree with no parameters and stores the parsed result in
     * mOfficeListBean even when parsing yields null. The menu is filled only for a non-null
     * result, and the error and failure callbacks do nothing.
     */
    private void reqOfficeList() {
        HashMap<String, String> params = new HashMap<>();
        DataInterface.getInstance().getDoctorExtend(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object json) {
                mOfficeListBean = JSON.parseObject(json.toString(), DoctorOfficeListBean.class);
                if (null!=mOfficeListBean) {
                    office_list.setData(mOfficeListBean, mCateid_id);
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
}
