/*
 * Phone-number entry screen for sign-in and registration, with WeChat authorization and account
 * login as alternatives. The user types a number, which a formatting watcher spaces out, and must
 * tick the agreement box. The submit button then asks the server whether the number is registered
 * and opens the code-login screen with status 1 or 2. Every onward screen is opened through
 * toActivity, which forwards the phone, return URL, status and open-type fields. A broadcast
 * receiver and onActivityResult close this screen after a login elsewhere succeeds, setting result
 * code 1 with the return URL it was given.
 */
package net.nornevan.kuaiyi.activity.user.v2;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.utils.AAMethod;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.PhoneTextWatcher;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.LoadingToastView;
import net.nornevan.kuaiyi.widget.V2LoginBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_v2_phone_register)
public class RegisterPhoneActivity extends BaseFragmentActivity {
    @ViewInject(R.id.reg_title)
    V2LoginBar reg_title;

    @ViewInject(R.id.edit_reg_phone)
    EditText mEdit_reg_phone;
    @ViewInject(R.id.v2_clear)
    ImageView v2_clear;

    @ViewInject(R.id.checkBox)
    CheckBox checkBox;
    @ViewInject(R.id.btn_put)
    Button btn_put;

    /**
     * Read from the "returnUrl" extra in initView, forwarded by toActivity to every screen it
     * opens, and handed back to the caller by setReturnUrl.
     */
    private String mReturnUrl;
    /**
     * Starts as the "status" extra (0 when absent). verifyPhone sets it to 1 when checkPhone
     * succeeds, or to 2 on any error except 1022, and toActivity sends it as "start".
     */
    private int mStart;
    //loading
    @ViewInject(R.id.reg_loading)
    LoadingToastView reg_loading;
    //登录广播
    private LoginBR mLoginBR;
    //是否登录成功
    private boolean isLogin = true;

    /**
     * Forwarded by toActivity as "openType" and, when not null, as "Openid".
     */
    private int mOpenType;
    private String mOpenId;

    /**
     * Guards btn_put against repeat taps: it is cleared before the checkPhone request and set back
     * in each of its three callbacks, so a tap while a request is pending does nothing.
     */
    private boolean isclick = true;
    /**
     * Holds the digits only, with spaces removed; it stays null until btn_put or to_user_num_login
     * stores a number.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();

    }

    @Override
    public void initView() {
        //注册广播
        mLoginBR = new LoginBR();
        IntentFilter intentFilter = new IntentFilter("android.provider.myh.login");
        // Only senders holding the "net.nornevan.kuaiyi.permission" permission reach this
        // receiver. A null handler makes onReceive run on the main thread. The receiver is
        // unregistered in onDestroy.
        registerReceiver(mLoginBR, intentFilter, "net.nornevan.kuaiyi.permission", null);
        reg_title.setTitle("健康助手");
        // Defaults to true when the caller supplies no "isLogin" extra.
        isLogin = getIntent().getBooleanExtra("isLogin", true);

        if (getIntent().getStringExtra("returnUrl") != null) {
            mReturnUrl = getIntent().getStringExtra("returnUrl");
            LogUtil.i("登录页面收到返回URL" + mReturnUrl);
        }

        mStart = getIntent().getIntExtra("status", 0);


        // The keyboard is opened from a Handler 700 ms after initView returns, not during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow(myActivity, mEdit_reg_phone, true);
            }
        }, 700);
        // Hides the keyboard before finishing with the animation, so it does not stay up over the
        // previous screen.
        reg_title.setmCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintKbTwo();
                animFinish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {

    }

    @Override
    public void initListener() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mEdit_reg_phone.getText().toString().replaceAll(" ", "").length() == 11) {

                    }
                }
            }
        });


        mEdit_reg_phone.addTextChangedListener(new PhoneTextWatcher(mEdit_reg_phone) {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    v2_clear.setVisibility(View.VISIBLE);
                } else {
                    v2_clear.setVisibility(View.INVISIBLE);
                }
                // The threshold is measured on the displayed text, so any spaces the watcher
                // inserts count toward it. Eleven digits plus two spaces is 13, so the button
                // turns on only once the number is complete.
                if (s.length() >= 13) {
                    btn_put.setEnabled(true);
                } else {
                    btn_put.setEnabled(false);
                }
                // Clear-icon visibility and button state are decided from s before the parent
                // watcher's own afterTextChanged runs.
                super.afterTextChanged(s);
            }
        });


        // setText("") passes through the watcher above: length 0 hides the icon, and 0 < 13
        // disables btn_put.
        v2_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdit_reg_phone.setText("");
            }
        });
    }

    @Event({R.id.user_privacy, R.id.user_agreement, R.id.btn_put, R.id.wx_login, R.id.to_user_num_login, R.id.login_qq, R.id.login_weibo})
    private void setClick(View view) {
        switch (view.getId()) {
            /**
             * 协议详情
             * */
            case R.id.user_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://m.clinic-portal.example/article_4111.html?refer=android");
                animStartActivity(intent);
                break;
            case R.id.user_privacy:
                Intent intents = new Intent(this, WebViewActivity.class);
                intents.putExtra("url", "http://m.clinic-portal.example/article_206507.html?refer=android");
                animStartActivity(intents);
                break;
            /**
             * 避免重复点击
             * 验证手机号
             */
            case R.id.btn_put:
                // Without the agreement box ticked, no request is sent and only a toast is shown.
                if (checkBox.isChecked()) {
                    if (isclick) {
                        tcAgent("验证码登录-获取验证码");
                        isclick = false;
                        // Spaces are removed before sending, e.g. "138 1234 5678" becomes
                        // "13812345678".
                        mPhone = mEdit_reg_phone.getText().toString().replaceAll(" ", "");
                        verifyPhone(mPhone);
                    }
                } else {
                    toastShow("请先阅读并同意健康助手用户协议");
                }

                break;
            case R.id.wx_login:
                // The loading overlay is shown before each social login starts. loginWeiXin hides
                // it again when WeChat is missing, and onRequestPermissionsResult hides it when
                // the phone-state permission is denied.
                reg_loading.setTitle("正在登陆中...");
                reg_loading.setVisibility(View.VISIBLE);
                loginWeiXin();
                break;
            case R.id.login_qq:
                reg_loading.setTitle("正在登陆中...");
                reg_loading.setVisibility(View.VISIBLE);
                shareQQLogin();
                break;
            case R.id.login_weibo:
                reg_loading.setTitle("正在登陆中...");
                reg_loading.setVisibility(View.VISIBLE);
                weiboLogin();
                break;
            case R.id.to_user_num_login:
                // Only a complete 11-digit number is carried to the account login screen.
                // Otherwise mPhone keeps whatever value it had before, which may be null.
                if (mEdit_reg_phone.getText().toString().replaceAll(" ", "").length() == 11) {
                    mPhone = mEdit_reg_phone.getText().toString().replaceAll(" ", "");
                }
                tcAgent("账号密码登录");
                toActivity(UserNumberLoginActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mLoginBR);
        LogUtil.i("退出========");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any delete action other than key-up counts here. If a text longer than 2 characters ends
        // in a space, that space is stripped first and the cursor moved to the end. The event
        // still goes to super, so the key's own deletion then acts on the character before the
        // separator.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() != KeyEvent.ACTION_UP) {
            String text = mEdit_reg_phone.getText().toString();
            if (text.length() > 2) {
                String substring = text.substring(text.length() - 1, text.length());
                if (substring.equals(" ")) {
                    String s = text.substring(0, (text.length() - 1));
                    mEdit_reg_phone.setText(s);
                    mEdit_reg_phone.setSelection(s.length());
                }
                LogUtil.i("====" + substring);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 验证手机号是否注册
     *
     * @param phone
     */

    private void verifyPhone(String phone) {
        // Routing by outcome: success opens code login with status 1. Error 1022 shows the server
        // message and stays on this screen. Any other error opens code login with status 2.
        // onFailed only re-enables the button.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        DataInterface.getInstance().checkPhone(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("v2注册流程【手机是否注册】：返回成功：" + object.toString());
                isclick = true;
                mStart = 1;
                toActivity(CodeLoginActivity.class);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.i("v2注册流程【手机是否注册】：返回错误：" + msg);
                isclick = true;
                if (code == 1022) {
                    toastShow(msg);
                } else {
                    mStart = 2;
                    toActivity(CodeLoginActivity.class);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                isclick = true;
                LogUtil.i("v2注册流程【手机是否注册】：返回失败：" + msg);
            }
        });
    }

    /**
     * 显示软盘
     *
     * @param ctx
     * @param etext
     * @param active
     */
    private void showSoftInputFromWindow(Activity ctx, EditText etext, boolean active) {
        // The field must be focusable and focused before showSoftInput, or the input method has no
        // target view; flag 0 requests no special behaviour.
        etext.setFocusable(active);
        etext.setFocusableInTouchMode(active);
        etext.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etext, 0);
        }
    }

    /**
     * 微信登录
     */
    private void loginWeiXin() {
        tcAgent("微信登录");
        try {
            // mWxApi is the shared WeChat API held by BaseApplication. Any exception thrown in
            // this block is only logged.
            if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                toastShow("您还未安装微信客户端");
                reg_loading.setVisibility(View.GONE);
            } else {
                // When the permission is missing, both permissions are requested under code 1.
                // onRequestPermissionsResult calls this method again once phone-state access is
                // granted.
                if (AAMethod.isPermission(android.Manifest.permission.READ_PHONE_STATE)) {
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for profile access, and the state string is returned
                    // unchanged in the authorization response.
                    req.scope = "snsapi_userinfo";
                    req.state = "nornevan_wx_login";
                    BaseApplication.mWxApi.sendReq(req);
                } else {
                    ActivityCompat.requestPermissions(RegisterPhoneActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }


            }
        } catch (Exception e) {
            LogUtil.i("出错了");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // loginWeiXin runs once, when READ_PHONE_STATE (the one it checks) is granted. If that
            // one is denied, the loading overlay is hidden.
            for (int i = 0; i < permissions.length; i++) {
                // The storage permission in the same request is skipped, so denying it does not
                // block the login.
                if (!Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    continue;
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.i("权限申请完毕");
                    loginWeiXin();
                } else {
                    reg_loading.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every screen opened by toActivity uses request code 1, so requestCode is not checked
        // here. Only resultCode 1 with isUserLogin true closes this screen.
        if (resultCode == 1 && data != null) {

            /**
             * 是不是登录进来的 如有验证码登录页面登录，需要进行绑定
             */
            boolean isUserLogin = data.getBooleanExtra("isUserLogin", false);
            LogUtil.i("v2注册流程【手机号输入页收到返回信息】：" + isUserLogin);
            if (isUserLogin) {
                // The result is set before finish so the caller receives the return URL.
                bindUserID();
                setReturnUrl(false);
                finish();
            }
        }
    }

    /**
     * When "isLogin" is true, it hides the keyboard, sets the result and closes. Otherwise, a
     * "loginType" of "qq", "wx" or "wb" restarts that login with the overlay shown. A missing or
     * other type is ignored.
     */
    class LoginBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("接收到广播：" + intent.getBooleanExtra("isLogin", false));
            //根据该广播判断是否登录成功，成功则关闭登录页面
            if (intent.getBooleanExtra("isLogin", false)) {
                //隐藏键盘
                hintKbTwo();
                setReturnUrl(false);
                animFinish();
            } else {
                //如果失败若反回类型不为null则，执行对应方法
                String type = intent.getStringExtra("loginType");
                if (type != null) {
                    if (type.equals("qq")) {
                        reg_loading.setTitle("正在登陆中...");
                        reg_loading.setVisibility(View.VISIBLE);
                        shareQQLogin();
                    } else if (type.equals("wx")) {
                        reg_loading.setTitle("正在登陆中...");
                        reg_loading.setVisibility(View.VISIBLE);
                        loginWeiXin();
                    } else if (type.equals("wb")) {
                        reg_loading.setTitle("正在登陆中...");
                        reg_loading.setVisibility(View.VISIBLE);
                        weiboLogin();
                    }
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Always sets result code 1. "isNull" carries the flag, and "returnUrl" is added only when a
     * return URL was received.
     */
    private void setReturnUrl(boolean isNull) {
        Intent intent = new Intent();
        intent.putExtra("isNull", isNull);
        Map<String, String> map = new HashMap<>();
        if (mReturnUrl != null) {
            map.put("ReturnUrl", mReturnUrl);
            intent.putExtra("returnUrl", mReturnUrl);
            LogUtil.i("登录页面发送URL" + mReturnUrl);

        }
        LogUtil.i("1120登录成功返回状态" + isNull);
        setResult(1, intent);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Sent with no parameters. Each of the three outcomes sets the result and closes the
        // screen, so it closes even when fetching the profile fails.
        HashMap<String, String> map = new HashMap<>();
        DataInterface.getInstance().getUserInfo(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("登录结果：" + object.toString());
                UserInfoBean userInfoBean = JSON.parseObject(object.toString(), UserInfoBean.class);
                if (userInfoBean != null) {
                    // The profile is stored before bindUserID, because bindUserID reads "user_id"
                    // back from preferences.
                    SpUtils.setStr("user_info", object.toString());
                    SpUtils.setStr("user_id", userInfoBean.getId());
                    SpUtils.setStr("username", userInfoBean.getTruename());
                    bindUserID();
                }
                setReturnUrl(false);
                animFinish();
            }

            @Override
            public void onError(int code, String msg) {
                setReturnUrl(false);
                animFinish();
            }

            @Override
            public void onFailed(int code, String msg) {
                setReturnUrl(false);
                animFinish();
            }
        });
    }

    /**
     * 绑定极光
     */
    private void bindUserID() {
        // Pairs the stored push "registration_id" with the stored "user_id" on the server. The
        // outcome is only logged and never affects navigation.
        Map<String, String> map = new HashMap<>();
        map.put("registrationid", SpUtils.getStr("registration_id"));
        map.put("userid", SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgBind(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("绑定极光 成功:" + object.toString());
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.i("绑定极光");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.i("绑定极光");
            }
        });
    }

    /**
     * Success goes on to loginQQInfo. Codes 7017 and 7001 open BindingPhoneActivity through
     * toActivity. Other errors show the server message, and onFailed does nothing.
     */
    private void isBindingPhone(String openid, int openType) {
        Map<String, String> map = new HashMap<>();
        map.put("openID", openid);
        map.put("openType", String.valueOf(openType));
        DataInterface.getInstance().isThirdLogin(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("v2注册流程【第三方是否绑定】：返回成功：" + object.toString());
                loginQQInfo();
            }

            @Override
            public void onError(int code, String msg) {

                if (code == 7017 || code == 7001) {
                    toActivity(BindingPhoneActivity.class);
                } else {
                    toastShow(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

        });
    }

    /**
     * Logs in with the open id saved under "user_openID" and open type "1". getUserInfo runs on
     * all three outcomes, and the keyboard is hidden only on success.
     */
    private void loginQQInfo() {
        LogUtil.i("03-QQ登录开始请求登录接口");
        Map<String, String> map = new HashMap<>();
        map.put("openID", SpUtils.getStr("user_openID"));
        map.put("openType", "1");
        DataInterface.getInstance().login(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("04-QQ登录请求结果：" + object.toString());
                hideSoftKeyboard();
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                getUserInfo();
            }

            @Override
            public void onFailed(int code, String msg) {
                getUserInfo();
            }
        });
    }

    /**
     * Uses request code 1 so results arrive in onActivityResult. "start" and "openType" are always
     * sent; phone, return URL and open id are sent only when not null.
     */
    private void toActivity(Class<?> cls) {
        Intent intent = new Intent(myActivity, cls);
        if (mPhone != null) {
            intent.putExtra("phone", mPhone);
        }
        if (mReturnUrl != null) {
            intent.putExtra("returnUrl", mReturnUrl);
        }
        intent.putExtra("start", mStart);
        intent.putExtra("openType", mOpenType);
        if (mOpenId != null) {
            intent.putExtra("Openid", mOpenId);
        }

        animStartActivityForResult(intent, 1);
    }


    private void shareQQLogin() {
    }

    private void weiboLogin() {
    }

}
