/*
 * Shows one hospital's departments as an alphabetical list with a letter side bar, and opens a
 * doctor list for the tapped department. The hospital id, title and a search flag come from the
 * launching intent. reqData sends the id to the server and parses the JSON reply into a
 * DepartmentListBean. initList then flattens the reply's groups into mDepartmentsBeanList, sorts
 * it by pinyin, and feeds both the adapter and the side bar's letters. Side-bar touches and row
 * clicks both read from that same flattened list, while empty, error and failed replies show the
 * NullView with a message instead.
 */
package net.nornevan.kuaiyi.activity.appointment.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorListActivity;
import net.nornevan.kuaiyi.activity.search.doctor.SearchDoctorListActivity;
import net.nornevan.kuaiyi.adapter.OfficeListAdapter;
import net.nornevan.kuaiyi.bean.DepartmentListBean;
import net.nornevan.kuaiyi.bean.OfficeInfoBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.PinyinDepartment;
import net.nornevan.kuaiyi.utils.PinyinUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.NullView;
import net.nornevan.kuaiyi.widget.SideBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 医院内科室列表
 */
@ContentView(R.layout.activity_office_list)
public class OfficeListActivity extends BaseFragmentActivity {

    /**
     * 科室列表
     */
    @ViewInject(R.id.lv_contact)
    ListView mListView;

    /**
     * 右侧导航
     */
    @ViewInject(R.id.sidrbar)
    SideBar mSideBar;

    /**
     * 拼音的大写第一个字母
     */
    @ViewInject(R.id.dialog)
    TextView mDialog;

    /**
     * 医院科室列表
     */
    private DepartmentListBean mDepartmentListBean;

    /**
     * 医院ID
     */
    private String mHospital_id;

    /**
     * 是否搜索科室列表，再跳转到搜索医生列表
     */
    private boolean mIsSearch;

    /**
     * 科室列表Adapter
     */
    private OfficeListAdapter mOfficeListAdapter;

    /**
     * Flattened, pinyin-sorted departments from every group of the reply; null until initList
     * runs, and list view positions index straight into it because the adapter is built over this
     * same list.
     */
    private List<DepartmentListBean.DataBean.DepartmentsBean> mDepartmentsBeanList;
    @ViewInject(R.id.office_null)
    NullView office_null;

    /**
     * Hidden on request error or failure so the placeholder stands alone.
     */
    @ViewInject(R.id.office_list_framelayout)
    FrameLayout office_list_framelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reqData reads mHospital_id and mIsSearch, so it relies on initView having filled them
        // from the intent before this call.
        reqData();
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra(bundleData);
        // A missing isSearch extra defaults to false, which selects the booking flow in both
        // reqData and the click handler.
        mHospital_id = getIntent().getStringExtra("hospital_id");
        mIsSearch = getIntent().getBooleanExtra("isSearch", false);
        //设置title
        mTitleBar.setTitle(title);
        mSideBar.setTextView(mDialog);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // An empty letter has no first char to look up, so the touch is ignored.
                if (letter.isEmpty() || letter.charAt(0) == -1) {
                    return;
                }
                // The adapter returns the first row for the letter's section, or -1 when no
                // department starts with it, in which case the list stays where it is.
                int position = mOfficeListAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In search mode the doctor search list gets the department's scateid as did, its
                // title, and isHospital; otherwise the booking doctor list gets its did, its title
                // as dtitle, and the hospital id as hid.
                if (mIsSearch) {
                    Intent intent2 = new Intent(myActivity, SearchDoctorListActivity.class);
                    intent2.putExtra("hospital_id", mHospital_id);
                    intent2.putExtra("did", mDepartmentsBeanList.get(position).getScateid());
                    intent2.putExtra("title", mDepartmentsBeanList.get(position).getDtitle());
                    intent2.putExtra("isHospital", true);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(myActivity, DoctorListActivity.class);
                    intent.putExtra("did", mDepartmentsBeanList.get(position).getDid());
                    intent.putExtra("dtitle", mDepartmentsBeanList.get(position).getDtitle());
                    intent.putExtra("hid", mHospital_id);
                    startActivity(intent);
                }
            }
        });

        mTitleBar.setHelp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("右上角帮助按钮");
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", "http://help.app.example/help.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<OfficeInfoBean> filledData(String[] data) {
        // Builds one OfficeInfoBean per name, with the upper-case first pinyin letter as its sort
        // letter; a name whose pinyin does not start with A–Z gets no letter but still joins the
        // list. Distinct letters are sorted for the side bar, so pinyin starting "n", "a", "n"
        // yields [A, N].
        List<OfficeInfoBean> list = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            OfficeInfoBean officeInfoBean = new OfficeInfoBean();
            officeInfoBean.setName(data[i]);//设置科室名字
            officeInfoBean.setDoctorNum(i);//设置科室医生数量
            String pinyin = PinyinUtils.getPingYin(data[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                officeInfoBean.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            list.add(officeInfoBean);
        }
        Collections.sort(indexString);

        mSideBar.setIndexText(indexString);

        return list;
    }

    @Event({})
    private void setClick(View view) {

        switch (view.getId()) {
        }
    }

    @Override
    public void reqData() {

        // guahao is sent as "0" in search mode and "1" otherwise, alongside the hospital id as
        // hid.
        Map<String, String> params = new HashMap<>();
        params.put("hid", mHospital_id);
        if (mIsSearch) {
            params.put("guahao", "0");
        } else {
            params.put("guahao", "1");
        }

        DataInterface.getInstance().getDepartList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i("科室列表请求" + result.toString());
                // A null data field shows the placeholder; otherwise initList builds the list.
                mDepartmentListBean = JSON
                        .parseObject(result.toString(), DepartmentListBean.class);
                if (mDepartmentListBean.getData() != null) {
                    initList();
                } else {
                    office_null.setTitle("没有相关科室信息");
                    office_null.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("科室列表" + errorMsg);

                // Error and failure both hide the list frame and show the placeholder, differing
                // only in the message, which for failure asks the user to retry.
                office_list_framelayout.setVisibility(View.GONE);
                office_null.setTitle("没有相关科室信息");
                office_null.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LogUtil.i("科室列表" + errorMsg);

                office_list_framelayout.setVisibility(View.GONE);
                office_null.setTitle("服务器请求失败，请重试");
                office_null.setVisibility(View.VISIBLE);
            }
        });
    }

    //添加到集合
    private void initList() {
        // Each group's departments are appended in order to one list, which is then sorted with
        // PinyinDepartment.
        mDepartmentsBeanList = new ArrayList<>();
        List<String> stringresult = new ArrayList<String>();
        for (int i = 0; i < mDepartmentListBean.getData().size(); i++) {
            for (int a = 0; a < mDepartmentListBean.getData().get(i).getDepartments().size(); a++) {

                mDepartmentsBeanList.add(mDepartmentListBean.getData().get(i).getDepartments().get(a));
            }

        }
        Collections.sort(mDepartmentsBeanList, new PinyinDepartment());
        // Each letter is kept only the first time it appears, so the side bar follows the sorted
        // list's order; letters A, A, E, N give [A, E, N].
        for (int i = 0; i < mDepartmentsBeanList.size(); i++) {


            if (!stringresult.contains(mDepartmentsBeanList.get(i).getLetter())) {

                stringresult.add(mDepartmentsBeanList.get(i).getLetter());
            }


        }
        //判断集合是否有数据、
        if (mDepartmentsBeanList.size() > 0) {
            //有数据
            mSideBar.setVisibility(View.VISIBLE);
            // The adapter wraps mDepartmentsBeanList itself, which keeps click positions and list
            // indices aligned.
            mSideBar.setIndexText(stringresult);
            mOfficeListAdapter = new OfficeListAdapter(myActivity, mDepartmentsBeanList);
            mListView.setAdapter(mOfficeListAdapter);
            office_null.setVisibility(View.GONE);
        } else {
            // Groups holding no departments end like a null data field: side bar hidden,
            // placeholder shown.
            mSideBar.setVisibility(View.GONE);
            office_null.setTitle("没有相关科室信息");
            office_null.setVisibility(View.VISIBLE);

        }

    }



}
