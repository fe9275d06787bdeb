/*
 * Binds a phone number to a third-party login identity, as a chain of asynchronous DataInterface
 * calls. A valid phone number triggers an image-captcha fetch. The captcha dialog's answer is
 * stored in fusercheckwap and sent with the phone to request an SMS code, which also starts the
 * resend countdown on mHandler. On done, the SMS code goes with openID, openType and phone to
 * thirdLoginBind. Success then runs getUserInfo, which caches the profile, then isLogin, then
 * goHome. The shared fields carry values between these steps, so each call relies on the one
 * before it having set them.
 */
package net.nornevan.kuaiyi.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.bean.ImgCodeBean;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.dialog.VerificationCodeDialog;
import net.nornevan.kuaiyi.utils.Check_Format;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * desc： 三方登录绑定手机号页面
 */
@ContentView(R.layout.activity_verification_phone)
public class VerifyPhoneActivity extends BaseFragmentActivity {

    @ViewInject(R.id.done_btn)
    Button done_btn;
    @ViewInject(R.id.not_verification_code)
    TextView not_verification_code;
    @ViewInject(R.id.restart_get_code)
    Button restart_get_code;    //获取验证码
    @ViewInject(R.id.restart_input_code)
    EditText restart_input_code;
    @ViewInject(R.id.restart_input_phone)
    EditText restart_input_phone;

    /**
     * Captcha text typed into the dialog; set in the dialog callback just before sendVerifyCode
     * reads it.
     */
    private String fusercheckwap;   //图形验证码
    private String mOpenid; //openId
    /**
     * Seconds left in the resend countdown; mHandler decrements it and resets it to 60 when it
     * reaches zero.
     */
    private int time = 60;

    private UserInfoBean mInfoBean;

    private String strSmsCode;  //短信验证码

    /**
     * Read from the "openType" extra with 1 as the default when absent, and sent as a string to
     * thirdLoginBind.
     */
    private int mOpenType ;

    private String mOpenId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }


    @Override
    public void initView() {
        mOpenType = getIntent().getIntExtra("openType",1);
        mOpenId = getIntent().getStringExtra("Openid");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        restart_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns: longer input is not blocked, and the toast repeats on each further
                // change past 11 characters.
                if (s.length() > 11) {
                    toastShow("请输入正确的手机号");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void reqData() {

    }

    @Event({R.id.restart_get_code, R.id.not_verification_code, R.id.done_btn})
    private void setClick(View view){
        switch (view.getId()){
            case R.id.restart_get_code:
                // The captcha is requested only when Check_Format.isMobileNO accepts the number,
                // so the SMS request later always uses a phone that passed this check.
                if (Check_Format.isMobileNO(restart_input_phone.getText().toString())){
                    getImgCode();
                }else{
                    toastShow("请输入正确的手机号码");
                }

                break;
            case R.id.not_verification_code:
               Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url","http://login.healthapp.example/question.html");
                startActivity(intent);
                break;
            case R.id.done_btn:
                 // Stored in a field because verify reads it rather than taking it as an argument.
                 strSmsCode = restart_input_code.getText().toString().trim();
                if(!TextUtils.isEmpty(strSmsCode)){
                    verify();
                }else{
                    toastShow("请输入验证码");
                }

                break;
        }
    }



    /**
     * 获取图形验证码
     */
    private void getImgCode(){
        HashMap<String,String> map = new HashMap<>();
        DataInterface.getInstance().getImgCode(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The response is parsed into ImgCodeBean and its image string goes to the dialog;
                // errors and failures are ignored, so no dialog appears.
                ImgCodeBean imgCodeBean = JSON.parseObject(data.toString(), ImgCodeBean.class);
                showVerifyDialog(imgCodeBean.getImg());
            }

            @Override
            public void onError(int errcode, String errmsg) {

            }

            @Override
            public void onFailed(int httpStatusCode, String strContent) {

            }
        });
    }


    /**
     * 弹出图形验证码框
     */
    private void showVerifyDialog(String img){
        VerificationCodeDialog verificationCodeDialog = new VerificationCodeDialog(myActivity);
        // Confirming stores the code, requests the SMS, disables the button and starts the
        // countdown with its first tick one second later. The refresh listener calls getImgCode
        // again, which shows a new dialog with a fresh image on success.
        verificationCodeDialog.showPasswordSetDailog(img, new VerificationCodeDialog.Verification() {
            @Override
            public void Callback(String code) {
                LogUtil.i("用户输入的请求验证码"+code);
                fusercheckwap = code;
                sendVerifyCode();
                restart_get_code.setEnabled(false);
                mHandler.sendEmptyMessageDelayed(1,1000);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImgCode();
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode(){
        Map<String,String> params = new HashMap<>();
        params.put("phone",restart_input_phone.getText().toString());
        params.put("strCode",fusercheckwap);

        // The countdown is already running when this reply arrives, so a rejected captcha only
        // shows "验证码错误" and the user waits for the button to re-enable.
        DataInterface.getInstance().sendRegistCode(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(int errcode, String errmsg) {
                toastShow("验证码错误");
            }

            @Override
            public void onFailed(int httpStatusCode, String strContent) {

            }
        });
    }

    /**
     * 三方登录绑定手机号
     */
    private void verify() {
        Map<String, String> params = new HashMap<>();
        params.put("openID", mOpenId);
        params.put("openType", String.valueOf(mOpenType));
        params.put("phone", restart_input_phone.getText().toString());
        params.put("strSmsCode", strSmsCode);

        // Success continues the chain with getUserInfo; a server error shows its code and message;
        // a network failure is silent.
        DataInterface.getInstance().thirdLoginBind(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                getUserInfo();
            }

            @Override
            public void onError(int errcode, String errmsg) {
                toastShow("错误：" + errcode + " " + errmsg);
            }

            @Override
            public void onFailed(int httpStatusCode, String strContent) {

            }
        });

    }

    /**
     * 获取当前登录用户信息
     */
    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();

        DataInterface.getInstance().getUserInfo(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The raw JSON, the id and the real name are cached in SpUtils only when parsing
                // gives a bean. Every outcome, including both branches of onError, moves on to
                // isLogin.
                mInfoBean = JSON.parseObject(data.toString(), UserInfoBean.class);
                if (mInfoBean != null) {
                    SpUtils.setStr("user_info", data.toString());//缓存
                    SpUtils.setStr("user_id", mInfoBean.getId());
                    SpUtils.setStr("username", mInfoBean.getTruename());
                }
                isLogin();

            }


            @Override
            public void onError(int errcode, String errmsg) {
                if (errcode == 400) {
                    isLogin();

                } else {
                    isLogin();
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String strContent) {
                isLogin();
            }
        });
    }

    /**
     * 是否登录
     */
    private void isLogin() {
        HashMap<String, String> map = new HashMap<>();

        // Every outcome ends in goHome; only success shows "登录成功!", and errors show the server
        // message first.
        DataInterface.getInstance().isLogin(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i("已绑定，已登录");
                toastShow("登录成功!");
                goHome();

            }

            @Override
            public void onError(int errcode, String errmsg) {
                toastShow(errmsg);
                goHome();
            }

            @Override
            public void onFailed(int httpStatusCode, String strContent) {
                goHome();
            }
        });

    }

    /**
     * Opens the real-name screen and finishes this one, so back from there does not return to
     * phone binding.
     */
    private void goHome(){
        startActivity(new Intent(myActivity, RealNameAuthActivity.class));
        finish();
    }

    // 验证码重发倒计时
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first tick turns 60 into 59 and shows "59s后重发". When time goes from 1 to 0,
            // "0s后重发" is shown and one more tick is scheduled. That tick finds 0, resets to 60,
            // restores the label and re-enables the button, about 61 seconds after the countdown
            // started.
            if (time != 0) {
                time--;
                restart_get_code.setText(time + "s后重发");
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                time = 60;
                restart_get_code.setText("获取验证码");
                restart_get_code.setEnabled(true);
            }
        }

    };
}
