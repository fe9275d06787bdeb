/*
 * Provides the top bar for the login and registration screens, with a title, a help link, and
 * either a cancel label or a back icon on the left. Tapping help opens WebViewActivity on a fixed
 * help page. Only when the saved "is_agree_privacy" flag is true does it first record an analytics
 * event. setmCancel and setmBack exclude each other: each shows its own control, hides the other
 * and attaches the given listener.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.utils.SpUtils;

public class V2LoginBar extends LinearLayout {

    private TextView mCancel;
    private TextView mTitle;
    private TextView mHelp;
    private Context mContext;
    private ImageView mBack;
    public V2LoginBar(Context context) {
        this(context, null);
    }

    public V2LoginBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V2LoginBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Kept so the help click listener can start the activity later.
        mContext = context;
        LayoutInflater.from(context).inflate(
                R.layout.v2_login_reg_bar, this);

        mCancel = (TextView) findViewById(R.id.v2_bar_cancel);
        mTitle = (TextView) findViewById(R.id.v2_bar_title);
        mHelp=(TextView)findViewById(R.id.v2_bar_help);
        mBack=(ImageView)findViewById(R.id.v2_bar_back);
        mHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "http://app.example/help.html");
                // The event is sent only once that flag is stored as true, so no analytics call is
                // made before it is set.
                if (SpUtils.getBool("is_agree_privacy")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("注册登录", "跳转帮助页");
                    TalkingDataSDK.onEvent(BaseApplication.getAppContext(), "注册登录", 0.0, map);
                }
                mContext.startActivity(intent);
            }
        });
    }

    public void setTitle(String text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    public void setmCancel(OnClickListener onClickListener) {
        mCancel.setVisibility(VISIBLE);
        mBack.setVisibility(GONE);
        mCancel.setOnClickListener(onClickListener);
    }
    public void setmBack(OnClickListener onClickListener){
        mCancel.setVisibility(GONE);
        mBack.setVisibility(VISIBLE);
        mBack.setClickable(true);
        mBack.setOnClickListener(onClickListener);
    }
    /**
     * The getters expose the views so callers can change their text or style directly.
     */
    public TextView getCancel(){
        return mCancel;
    }
    public TextView getHelp(){
        return mHelp;
    }
}
