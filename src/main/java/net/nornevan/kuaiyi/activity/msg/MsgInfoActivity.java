/*
 * Displays one message's title, send time and body, read from the "title", "sendtime" and
 * "content" intent extras that MsgListActivity supplies when a non-link message is tapped.
 * initView fills the three text views and formats the time through initTime.
 */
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
     * A message sent on today's date, year included, shows today's time; for example, one sent at
     * 14:05 shows "今天 14:05". Any other date shows "M月dd日".
     */
    private void initTime(String time , TextView tv){
        // The month-day label is built first and is kept only when the day differs from today.
        String mDate = AADate.stampToDate("M月dd日", time);
        // Both sides are formatted to yyyy-MM-dd before the comparison, so the check is by
        // calendar day: stamps from 00:10 and from 23:50 of today both take the "今天" branch.
        if (!AADate.stampToDate("yyyy-MM-dd", time).equals(AADate.getCurrentTime("yyyy-MM-dd"))) {
            tv.setText(mDate);
        } else {
            tv.setText("今天 " + AADate.stampToDate("HH:mm" , time));
        }

    }

}
