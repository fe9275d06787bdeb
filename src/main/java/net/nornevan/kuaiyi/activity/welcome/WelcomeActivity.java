/*
 * Runs the launch splash: unless a guide page is due, it asks once for consent to the service
 * terms and privacy policy, and only after consent initializes third-party components, fetches
 * platform config and login state, and requests a launch ad. Ad answers drive mHandler: a shown ad
 * starts a countdown with message 1, while no ad, an error or a failure posts message 2 after 1.5
 * seconds. Both messages end in goToIndex, which opens MainActivity and finishes the splash.
 * Tapping the ad cancels pending messages and opens WebViewActivity, and onResume then forwards to
 * MainActivity through the mToAD flag.
 */
package net.nornevan.kuaiyi.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.bean.APPInfoBean;
import net.nornevan.kuaiyi.bean.AdLaunchBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.AAMethod;
import net.nornevan.kuaiyi.utils.MyHandler;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.MsgDialog;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * APP的首屏 WelcomeActivity
 */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseFragmentActivity {

    /**
     * Shows the launch ad picture; initAd gives it a click listener that opens the ad URL.
     */
    @ViewInject(R.id.ad_viewpager)
    // Banner
    ImageView ad_viewpager;
    /**
     * Made visible only when initAd has a picture and a URL; each countdown tick rewrites its
     * text.
     */
    @ViewInject(R.id.welcome_btn_time)
    Button mTime;// button时间
    private Context mContext;
    private MyHandler mMyHandler;
    private AdLaunchBean mAdLaunchBean;
    /**
     * Set only by the ad click listener, so onResume can tell a return from the ad page from an
     * ordinary resume.
     */
    private boolean mToAD;//判断是否是点击广告
    private MsgDialog ysxyDialog;

    /**
     * Seconds left in the countdown; ticks lower it by one, and the skip button sets it to 0.
     */
    private int time = 3;    //button上显示的时间

    /**
     * Message 1 is a countdown tick that reschedules itself every second; message 2 jumps straight
     * to MainActivity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // With time at 3, the first tick shows 2s, the next 1s, then 0s, and the fourth
                // tick finds 0 and opens MainActivity, about three seconds after the ad appears.
                case 1:
                    if (time > 0) {
                        mIsAd = false;
                        time = time - 1;
                        mTime.setText("跳过 " + time + "s");
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        goToIndex();
                    }
                    break;
                case 2:
                    goToIndex();
                    break;
            }

        }
    };

    private boolean mIsAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // When the app is relaunched while its task already exists, the splash is closed instead
        // of running its launch flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        mContext = this;
        mMyHandler = new MyHandler(this);
        reqData();
    }

    @Event(value = {R.id.welcome_btn_time})
    private void setClick(View v) {
        switch (v.getId()) {
            case R.id.welcome_btn_time:
                // This does not jump at once: the next tick, at most a second later, sees 0 and
                // calls goToIndex, so skipping only works while a countdown is running.
                time = 0;
                break;
        }
    }

    @Override
    public void reqData() {
        //首次启动，跳转至引导页
        if (!SpUtils.getBool("app_guide")) {
            Intent i = new Intent(myActivity, GuideActivity.class);
            startActivity(i);
            finish();
        }

        //判断当前是否同意隐私政策协议和服务协议
        if(SpUtils.getBool("is_agree_privacy")){
            initApp();
        }else{
            showYsxy();
        }
    }

    public void initApp(){
        //初始化第三方组件
        BaseApplication.getInstance().initThirdParty();

        //平台配置信息接口
        getConfigDate();

        //获取用户是否登录访问接口
        getUserIsLogin();

        //请求广告
        requestAD();

        //测试jpush的REGISTRATION_ID注册id
        LogUtil.i("存储的极光设备ID：" + SpUtils.getStr("registration_id"));
    }

    private void requestAD() {
        Map<String, String> pMapParams = new HashMap<>();
        pMapParams.put("refer", "Android");
        // The refer parameter names the platform; every outcome either shows an ad or schedules
        // the jump to MainActivity.
        DataInterface.getInstance().getAdLaunch(pMapParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object info) {
                LogUtil.i("启动页广告数据" + info.toString());
                // A parse that gives no bean is treated like an error: message 2 after 1500 ms.
                mAdLaunchBean = JSON.parseObject(info.toString(), AdLaunchBean.class);
                if (mAdLaunchBean != null) {
                    mIsAd = true;
                    initAd();//设置广告
                } else {
                    mHandler.sendEmptyMessageDelayed(2, 1500);// 延时跳转首页
                    mIsAd = false;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                LogUtil.i("启动页onError");
                mHandler.sendEmptyMessageDelayed(2, 1500);// 延时跳转首页
                mIsAd = false;
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                mIsAd = false;
                mHandler.sendEmptyMessageDelayed(2, 1500);// 延时跳转首页
                LogUtil.i("启动页onFailed");
            }
        });
    }

    private void initAd() {
        // An ad is shown only if both the picture and the target URL are non-empty; otherwise the
        // splash waits 1.5 seconds and moves on.
        if (!mAdLaunchBean.getAndroid_pic().isEmpty() && !mAdLaunchBean.getUrl().isEmpty()) {
            mTime.setVisibility(View.VISIBLE);//设置按钮出现
            LogUtil.i("存在广告图片");
            AACom.displayFitImage(ad_viewpager, mAdLaunchBean.getAndroid_pic());
            ad_viewpager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myActivity, WebViewActivity.class);
                    intent.putExtra("url", mAdLaunchBean.getUrl());// 跳转到广告指定页面
                    intent.putExtra("isClick", true);
                    intent.putExtra("isTitleBar", false); // 隐藏标题栏
                    intent.putExtra("isReplace", false);
                    // Both message kinds are removed so a countdown tick or delayed jump cannot
                    // open MainActivity while the ad page is in front.
                    mToAD = true;
                    mHandler.removeMessages(1);
                    mHandler.removeMessages(2);
                    startActivity(intent);
                    // AdCount is called with "0" when the ad is displayed and with "1" when it is
                    // clicked.
                    AdCount(mAdLaunchBean.getAdid(), "1");
                }
            });

            // The first tick runs immediately, so the button text changes to the countdown at
            // once.
            mHandler.sendEmptyMessage(1);
            AdCount(mAdLaunchBean.getAdid(), "0");
        } else {
            mHandler.sendEmptyMessageDelayed(2, 1500);// 延时跳转首页
        }
    }

    private void goToIndex() {
        // An ad answer that lands after the splash was closed still starts the countdown; it
        // opens nothing then.
        if (isDestroyed()) return;
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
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

    private void getConfigDate() {
        Map<String, String> params = new HashMap<>();
        // The installed version name is sent so the server can reply with update and review
        // settings for it.
        params.put("versionAndroid", AAMethod.getVersionName(BaseApplication.getAppContext()));
        DataInterface.getInstance().getCofigInfo(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object info) {
                APPInfoBean bean = JSON.parseObject(info.toString(), APPInfoBean.class);
                // Errors and failures are ignored, so values stored by an earlier launch stay in
                // place.
                saveData(bean);
            }

            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onFailed(int resultCode, String msg) {
            }
        });
    }

    private void saveData(APPInfoBean bean) {
        // Each config field goes to preferences under an app_ key, to be read elsewhere without
        // another request.
        SpUtils.setStr("app_android", bean.getAndroid());
        SpUtils.setInt("app_appInReview", bean.getAppInReview());
        SpUtils.setStr("app_captcha", bean.getCaptcha());
        SpUtils.setStr("app_ios", bean.getIos());
        SpUtils.setStr("app_reviewVersion", bean.getReviewVersion());
        SpUtils.setStr("app_timeout_ip_time", bean.getTimeout_ip_time());
        SpUtils.setStr("app_timeout_sms", bean.getTimeout_sms());
        SpUtils.setStr("app_timeout_sms_time", bean.getTimeout_sms_time());
        SpUtils.setInt("app_switchHttps", bean.getSwitchHttps());
        SpUtils.setStr("app_force_text", bean.getForce_text());
        SpUtils.setInt("app_need_update", bean.getNeed_update());
        SpUtils.setInt("app_force_update", bean.getForce_update());
        SpUtils.setStr("app_update_text", bean.getUpdate_text());
    }

    private void getUserIsLogin() {
        DataInterface.getInstance().isLogin_async(new OnResponseListener() {
            @Override
            public void onSuccess(Object info) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                // Only an error clears the stored user; a success or a failed response leaves it
                // as it is.
                MYHUserUtils.getInstance().removePerson();
            }

            @Override
            public void onFailed(int resultCode, String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // A countdown tick or delayed jump still pending would open MainActivity after the splash
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached on returning from the ad page, since the countdown was cancelled when the ad was
        // tapped.
        if (mToAD) {
            goToIndex();
        }
    }

    private void showYsxy(){
        // Created on first use and reused if the dialog has to be shown again.
        if(ysxyDialog==null){
            ysxyDialog = new MsgDialog(myActivity,R.style.add_dialog);
        }
        ysxyDialog.IsClose(false);
        // With this, the dialog cannot be dismissed by tapping outside it, so the user must choose
        // one of the two buttons.
        ysxyDialog.setCanceledOnTouchOutside(false);
        ysxyDialog.setDialog_title("服务协议和隐私政策");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款。你可阅读《健康通服务协议和隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        ClickableSpan clickableSpan_1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", "http://m.health-portal.example/article_4111.html?refer=android");
                startActivity(intent);
            }
        };
        // Span offsets are character positions in the text appended above; if that text changes,
        // these and the colour spans below must be moved to match.
        ssb.setSpan(clickableSpan_1, 38, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan_2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", "http://m.health-portal.example/article_206507.html?refer=android");
                startActivity(intent);
            }
        };
        ssb.setSpan(clickableSpan_2, 43, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5892ee")), 38, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5892ee")), 43, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // two links would not open.
        ysxyDialog.getmDialog_msg().setMovementMethod(LinkMovementMethod.getInstance());//启用Movement对象
        ysxyDialog.getmDialog_msg().setText(ssb);
        ysxyDialog.setDialog_right_btn("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before initApp so later launches skip the dialog and
                // initialize directly.
                SpUtils.setBool("is_agree_privacy",true);
                ysxyDialog.dismiss();
                initApp();
            }
        });
        ysxyDialog.setDialog_left_btn("暂不使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ysxyDialog.dismiss();
                // Declining closes the splash without initializing anything or asking again, so
                // the next launch shows the dialog once more.
                finish();
            }
        });
        ysxyDialog.show();
    }
}
