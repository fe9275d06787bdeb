/*
 * Two-level department picker: the left list shows top-level departments, and tapping one fills
 * the right list with its sub-departments. initView builds 20 departments, each holding 20
 * sub-entries, into mOfficeListBeen and binds the left adapter. The click listener reads the same
 * list by position to bind the right adapter. reqData does nothing, so all shown data comes from
 * initView.
 */
package net.nornevan.kuaiyi.activity.appointment.hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.adapter.SelectOffice2Adapter;
import net.nornevan.kuaiyi.adapter.SelectOfficeAdapter;
import net.nornevan.kuaiyi.bean.OfficeListBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择科室页面
 */
@ContentView(R.layout.activity_select_office)
public class SelectOfficeActivity extends BaseFragmentActivity {
    @ViewInject(R.id.administrative)
    ListView mListView1;

    @ViewInject(R.id.office_list)
    ListView mListView2;

    private List<OfficeListBean> mOfficeListBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        mOfficeListBeen = new ArrayList<OfficeListBean>();
        // Names are the department's index, so the rows read 科室0 through 科室19.
        for (int i = 0; i < 20; i++) {
            OfficeListBean officeListBean = new OfficeListBean();
            officeListBean.setOfficeName("科室" + i);
            List<OfficeListBean.OfficeDoctorListBean> beenList = new ArrayList<OfficeListBean.OfficeDoctorListBean>();
            for (int j = 0; j < 20; j++) {
                OfficeListBean.OfficeDoctorListBean doctorListBean = new OfficeListBean.OfficeDoctorListBean();
                // Math.random() is in [0, 1), so times 26 cast to int gives 0–25, always a valid
                // index; for example 0.5 gives 13, the fourteenth letter.
                doctorListBean.setName("二级科室" + j + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (Math.random() * 26)));
                beenList.add(doctorListBean);
            }
            officeListBean.setOfficeDoctorListBeen(beenList);
            mOfficeListBeen.add(officeListBean);
        }

        // Single-choice mode lets the left list keep the tapped department marked.
        mListView1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView1
                .setAdapter(new SelectOfficeAdapter(myActivity, mOfficeListBeen, R.layout.item_select_office_menu));

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap replaces the right list's adapter with a new one over that department's
                // sub-entries, so the right list is empty until the first tap.
                mListView2.setAdapter(new SelectOffice2Adapter(myActivity, mOfficeListBeen.get
                        (position).getOfficeDoctorListBeen(), R.layout.item_select_office_menu));
            }
        });

    }

    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void reqData() {

    }

}
