/*
 * Binds the activity_seek_hospital_activity layout, injects its hospital list view and calls
 * reqData after base setup; every hook and reqData has an empty body, so nothing is loaded into
 * the list.
 */
package net.nornevan.kuaiyi.activity.appointment.hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_seek_hospital_activity)
public class SeekHospitalActivity extends BaseFragmentActivity {

    @ViewInject(R.id.seek_hospital_list)
    ListView mHospitalListView;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reqData runs once per creation, after the base class has set up the screen.
        reqData();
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
