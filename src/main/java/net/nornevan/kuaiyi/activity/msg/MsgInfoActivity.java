package net.nornevan.kuaiyi.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.utils.AADate;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows one message from the "title", "sendtime" and "content" extras that MsgListActivity puts on
 * the intent.
 */
@ContentView(R.layout.activity_msg_info)
public class MsgInfoActivity extends BaseFragmentActivity {

    @ViewInject(R.id.msg_info_title)
    TextView msg_info_title;
    @ViewInject(R.id.msg_info_date)
    TextView msg_info_date;
    @ViewInject(R.id.msg_body)
    TextView msg_body;

    private String msgTitle ;
    private String msgDate ;
    private String msgBody ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        msgTitle = getIntent().getStringExtra("title");
        // "sendtime" is a timestamp string in the form AADate.stampToDate accepts.
        msgDate = getIntent().getStringExtra("sendtime");
        msgBody = getIntent().getStringExtra("content");

        msg_info_title.setText(msgTitle);

        initTime(msgDate , msg_info_date);
        msg_body.setText(msgBody);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void reqData() {

    }

    @Event({})
    private void setClick(View v){
        switch (v.getId()){

        }
    }

    /**
     * Both dates are reduced to "M月dd日" before comparing, so the year is dropped. A positive day
     * difference shows the month-day date. Zero or less shows today's time; for example, a message
     * sent at 14:05 on the current day shows "今天 14:05".
     */
    private void initTime(String time , TextView tv){
        String mDate = AADate.stampToDate("M月dd日", time);
        int i = AADate.getDateBetwDays("M月dd日", AADate.getCurrentTime("M月dd日"), mDate);
        if (i > 0) {
            tv.setText(mDate);
        } else {
            tv.setText("今天 " + AADate.stampToDate("HH:mm" , time));
        }

    }

}
