/*
 * Binds the order-info layout and five text views (state, service, price, time, hospital) through
 * xUtils view injection. The lifecycle hooks have empty bodies, so the views keep whatever the
 * layout sets. The click handler switches on no ids.
 */
package net.nornevan.kuaiyi.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_info)
public class OrderInfoActivity extends BaseFragmentActivity {

    @ViewInject(R.id.order_info_state)
    TextView order_info_state;

    @ViewInject(R.id.order_info_service)
    TextView order_info_service;

    @ViewInject(R.id.order_info_price)
    TextView order_info_price;

    @ViewInject(R.id.order_info_time)
    TextView order_info_time;

    @ViewInject(R.id.order_info_hospital)
    TextView order_info_hospital;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reqData runs after super.onCreate, so injected views are already in place. Its body is
        // empty, so nothing is requested yet.
        reqData();
    }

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
    public void reqData() {

    }

    /**
     * The annotation lists no view ids, so xUtils routes no clicks here.
     */
    @Event(
            {}
    )
    private void setClick(View v) {
        switch (v.getId()){

        }
    }
}
