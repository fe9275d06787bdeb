/*
 * Runs a combined sign-in and sign-up screen that switches between two input panels and sends each
 * step to the server through DataInterface callbacks. Sign-in posts phone and password, then
 * fetches the user profile, stores it in SpUtils, binds the push registration id, sets a result
 * and closes. Sign-up may first ask for an image code, checks the phone, requests an SMS code with
 * a countdown on the resend button, registers, and then signs in with the same credentials. A
 * shared isLogin flag decides which panel, which validation and which fields the request uses, and
 * several exit paths finish the activity with result code 1.
 */
package net.nornevan.kuaiyi.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.bean.ImgCodeBean;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.dialog.VerificationCodeDialog;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.Check_Format;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.AppTitleBar;
import net.nornevan.kuaiyi.widget.NotPasteEditView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseFragmentActivity {
    /**
     * True shows the sign-in panel, false the sign-up panel; login() and the text watchers read it
     * to choose which fields matter.
     */
    private boolean isLogin = true;
    @ViewInject(R.id.login_title_bar)
    AppTitleBar appTitleBar;
    @ViewInject(R.id.login)
    RelativeLayout login;
    @ViewInject(R.id.reg)
    RelativeLayout reg;
    @ViewInject(R.id.login_text)
    TextView login_text;
    @ViewInject(R.id.reg_text)
    TextView reg_text;
    @ViewInject(R.id.login_phone_num)
    NotPasteEditView login_phone_num;
    @ViewInject(R.id.login_password)
    NotPasteEditView login_password;
    @ViewInject(R.id.reg_phone_num)
    NotPasteEditView reg_phone_num;
    @ViewInject(R.id.input_verification_code)
    NotPasteEditView input_verification_code;
    @ViewInject(R.id.reg_input_password)
    NotPasteEditView reg_input_password;
    @ViewInject(R.id.login_btn)
    Button login_btn;
    @ViewInject(R.id.reg_protocol)
    TextView reg_protocol;
    @ViewInject(R.id.qq_weixin_weibo)
    LinearLayout qq_weixin_weibo;
    @ViewInject(R.id.login_line)
    View login_line;
    @ViewInject(R.id.reg_line)
    View reg_line;
    @ViewInject(R.id.hidden_password)
    Button hidden_password;
    @ViewInject(R.id.login_hidden_password)
    Button login_hidden_password;
    @ViewInject(R.id.get_verification_code)
    Button get_verification_code;

    /**
     * Optional URL handed in by the caller; it is passed back unchanged in the result intent by
     * setReturnUrl.
     */
    private String mReturnUrl;
    boolean isServerSideLogin = false;
    /**
     * True while the sign-in password is shown in plain text; flipped by the login_hidden_password
     * button.
     */
    private boolean isPassword_login = false;
    /**
     * Same as isPassword_login but for the sign-up password field.
     */
    private boolean isPassword_res = false;
    /**
     * QQ登陆
     **/
    private Tencent mTencent;
    private String mOpenId;

    /**
     * Kept only while an image-code dialog is open; it is set back to null after the user submits
     * a code so the next request builds a new dialog.
     */
    VerificationCodeDialog mDialog = null;
    /**
     * Seconds left on the resend countdown; mHandler decrements it once per second while the
     * button is disabled.
     */
    private int time = 60;
    private String strSmsCode;
    /**
     * Holds the image-code token from the server, then is overwritten by the code the user types;
     * sendRegistCode sends it as strCode when it is not null.
     */
    private String fusercheckwap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The countdown length must be read before any code can be requested, so it is loaded
        // first.
        initTime();
        initView();
        reqData();
    }

    /**
     * 获取验证码超时时间
     */
    private void initTime() {
        // Server-configured timeout stored as a string; if it is not empty it replaces the default
        // of 60 seconds.
        String app_timeout_sms_time = SpUtils.getStr("app_timeout_sms_time");
        if (!app_timeout_sms_time.isEmpty()) {
            // A non-numeric stored value would make parseInt throw NumberFormatException here.
            time = Integer.parseInt(app_timeout_sms_time);
        } else {
            time = 60;
        }
    }

    @Override
    public void initView() {
        // Callers can open the screen directly on the sign-up panel by passing isLogin=false; the
        // default is the sign-in panel.
        isLogin = getIntent().getBooleanExtra("isLogin", true);
        if (getIntent().getStringExtra("returnUrl") != null) {
            mReturnUrl = getIntent().getStringExtra("returnUrl");
            LogUtil.i("登录页面收到返回URL" + mReturnUrl);
        }
        reg_protocol.setText(Html.fromHtml("注册代表您同意<font color=\"#ff0000\">示例健康服务条款</font>"));
        // Applies the panel chosen above before the user sees the screen.
        setLoginOrRes();
        appTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar back button calls onBackPressed directly, so it does not pass
                // through onKeyDown below.
                onBackPressed();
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
        // Phone fields allow 11 characters and the SMS code 6, all filtered by AACom.stringFilter;
        // password fields allow 12 and are only space-stripped and truncated.
        login_phone_num.addTextChangedListener(new TextListener(login_phone_num, 11, 1));
        login_password.addTextChangedListener(new TextListener(login_password, 12, 0));
        reg_phone_num.addTextChangedListener(new TextListener(reg_phone_num, 11, 1));
        input_verification_code.addTextChangedListener(new TextListener(input_verification_code, 6, 1));
        reg_input_password.addTextChangedListener(new TextListener(reg_input_password, 12, 0));
    }

    /**
     * One handler serves every clickable view listed here; the view id picks the branch.
     */
    @Event({R.id.login_text, R.id.reg_text, 2131296729, R.id.find_password, R.id.not_verification_code, R.id.hidden_password,
            R.id.login_btn, R.id.get_verification_code, R.id.login_hidden_password, R.id.qq_login, R.id.weixin_login,
            R.id.reg_protocol})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.login_text:
                isLogin = true;
                setLoginOrRes();
                break;
            case R.id.reg_text:
                isLogin = false;
                setLoginOrRes();
                break;
            case R.id.reg_protocol:
                Intent mIntent = new Intent(myActivity, WebViewActivity.class);
                mIntent.putExtra("url", "http://m.example/article_4111.html?refer=android");
                startActivity(mIntent);
                break;
            case R.id.not_verification_code:
                mIntent = new Intent(myActivity, WebViewActivity.class);
                mIntent.putExtra("url", "http://passport.example/question.html?refer=android");
                startActivity(mIntent);
                break;
            case R.id.login_btn:
                // Sign-in validation also starts the request itself, while sign-up validation only
                // returns a flag and regist() is called here when it passes.
                if (isLogin) verificationLoginData();
                else if (verificationResData()) regist();
                break;
            case R.id.find_password:
                Intent intent = new Intent(myActivity, ChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.qq_login:
                shareQQLogin();
                break;
            case R.id.weixin_login:
                loginWeiXin();
                break;
            case R.id.hidden_password:
                // When the flag is true the password is currently visible, so this branch hides it
                // and shows the hidden icon.
                if (isPassword_res) {//暗文
                    isPassword_res = false;
                    hidden_password.setBackground(myActivity.getResources().getDrawable(R.drawable.test_hide_h));
                    reg_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {//明文
                    isPassword_res = true;
                    hidden_password.setBackground(myActivity.getResources().getDrawable(R.drawable.test_hide_s));
                    reg_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.login_hidden_password:
                if (isPassword_login) {//暗文
                    isPassword_login = false;
                    login_hidden_password.setBackground(myActivity.getResources().getDrawable(R.drawable.test_hide_h));
                    login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    LogUtil.i("显示密码");
                } else {//明文
                    isPassword_login = true;
                    login_hidden_password.setBackground(myActivity.getResources().getDrawable(R.drawable.test_hide_s));
                    login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    LogUtil.i("隐藏密码");
                }
                break;
            case R.id.get_verification_code:
                // A stored setting containing "1" means an image code must be solved before the
                // SMS code is sent; otherwise the phone is checked straight away.
                String captcha = SpUtils.getStr("app_captcha");
                if (captcha.contains("1")) {
                    // Both branches reject a malformed phone number before any network call.
                    if (!Check_Format.isMobileNO(reg_phone_num.getText().toString())) { //号码不正确
                        toastShow("请输入正确的手机号码");
                    } else {
                        getImgCode();//获取动态验证码
                    }
                } else {
                    if (!Check_Format.isMobileNO(reg_phone_num.getText().toString())) { //号码不正确
                        toastShow("请输入正确的手机号码");
                    } else {
                        verifyPhone();//验证手机号是否注册
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取动态验证码
     */
    private void getImgCode() {
        HashMap<String, String> map = new HashMap<>();
        DataInterface.getInstance().getImgCode(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                ImgCodeBean mBean = JSON.parseObject(object.toString(), ImgCodeBean.class);
                // The dialog is shown before fusercheckwap is set, which is fine because the
                // dialog callback only fires after the user submits.
                showVerifyDialog(mBean.getImg());
                fusercheckwap = mBean.getFusercheckwap();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 展开输入动态验证码的弹框
     * @param imgCodeUrl
     */
    private void showVerifyDialog(String imgCodeUrl) {
        if (mDialog == null) {
            mDialog = new VerificationCodeDialog(myActivity);
            mDialog.showPasswordSetDailog(imgCodeUrl, new VerificationCodeDialog.Verification() {
                @Override
                public void Callback(String code) {
                    // The typed code replaces the server token, so sendRegistCode sends what the
                    // user entered.
                    fusercheckwap = code;
                    verifyPhone();
                    mDialog = null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping refresh fetches a new image, which arrives back here through the
                    // else branch.
                    getImgCode();
                }
            });
        } else {
            if (!mDialog.mDialog.isShowing()) {
                mDialog.mDialog.show();
            }
            mDialog.exchangeImg(imgCodeUrl);
        }
    }

    /**
     * 验证手机号是否注册,手机号是否可用
     */
    private void verifyPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", reg_phone_num.getText().toString());
        DataInterface.getInstance().checkPhone(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                sendRegistCode();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toastShow(errorMessage);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 获取注册验证码
     */
    private void sendRegistCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", reg_phone_num.getText().toString());
        if (fusercheckwap != null) {
            map.put("strCode", fusercheckwap);
        }
        DataInterface.getInstance().sendRegistCode(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                get_verification_code.setEnabled(false);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toastShow(errorMessage);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 验证验证码
     */
    private void verifyCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", reg_phone_num.getText().toString());
        map.put("strSmsCode", input_verification_code.getText().toString());
        DataInterface.getInstance().verifyCode(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                regist();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toastShow(errorMessage);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 注册
     */
    private void regist() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", reg_phone_num.getText().toString());
        map.put("password", reg_input_password.getText().toString());
        map.put("strSmsCode", input_verification_code.getText().toString());
        map.put("refer", "android");

        DataInterface.getInstance().regist(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                toastShow("恭喜您，注册成功！");
                // Signing in right after sign-up passes true, which opens the real-name screen
                // instead of showing the success toast.
                login(true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toastShow(errorMessage);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 登陆
     */
    private void login(final Boolean isAutoLogin) {
        Map<String, String> map = new HashMap<>();
        if (isLogin) {
            map.put("phone", login_phone_num.getText().toString());
            map.put("password", login_password.getText().toString());
        } else {
            map.put("phone", reg_phone_num.getText().toString());
            map.put("password", reg_input_password.getText().toString());
        }
        DataInterface.getInstance().login(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                hideSoftKeyboard();
                if (!isAutoLogin) {
                    toastShow("登录成功");
                } else {
                    Intent mIntent = new Intent(myActivity, RealNameAuthActivity.class);
                    startActivity(mIntent);
                }
                // Profile loading always follows a successful sign-in, and that call is what
                // closes this screen.
                getUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toastShow(errorMessage);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 03QQ登录使用openID再次请求登录
     */
    private void loginQQInfo() {
        LogUtil.i("03-QQ登录开始请求登录接口");
        Map<String, String> map = new HashMap<>();
        map.put("openID", SpUtils.getStr("user_openID"));//QQ登录标识
        map.put("openType", "1");
        DataInterface.getInstance().login(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("04-QQ登录请求结果：" + object.toString());
                hideSoftKeyboard();
                getUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                getUserInfo();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                getUserInfo();
            }
        });
    }

    /**
     * Both fields must be non-empty; the request is sent only when they are, and the return value
     * tells whether it was.
     */
    private boolean verificationLoginData() {
        if (login_phone_num.getText().toString().isEmpty() || login_password.getText().toString().isEmpty()) {
            toastShow("请输入手机号和密码");
            return false;
        } else {
            login(false);
            return true;
        }
    }

    /**
     * All three sign-up fields must be non-empty; this only checks and never sends anything.
     */
    private boolean verificationResData() {
        if (reg_phone_num.getText().toString().isEmpty() || input_verification_code.getText().toString().isEmpty() || reg_input_password.getText().toString().isEmpty()) {
            toastShow("请输入手机号、验证码和密码");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Swaps panel visibility, button text, tab colours and underline colours between the two
     * modes; the social login row only shows on the sign-in panel.
     */
    private void setLoginOrRes() {
        if (isLogin) {
            login.setVisibility(View.VISIBLE);
            reg.setVisibility(View.GONE);
            login_btn.setText("登录");
            login_text.setTextColor(getResources().getColor(R.color.google_black));
            reg_text.setTextColor(getResources().getColor(R.color.grey500));
            reg_protocol.setVisibility(View.GONE);
            qq_weixin_weibo.setVisibility(View.VISIBLE);
            login_line.setBackgroundColor(getResources().getColor(R.color.home_head_bg));
            reg_line.setBackgroundColor(getResources().getColor(R.color.grey500));
        } else {
            // Entering sign-up with an empty phone disables the button; with a phone already typed
            // the enabled state is left as it was.
            if (reg_phone_num.getText().toString().isEmpty()) {
                login_btn.setEnabled(false);
            }
            login.setVisibility(View.GONE);
            reg.setVisibility(View.VISIBLE);
            login_btn.setText("注册");
            login_text.setTextColor(getResources().getColor(R.color.grey500));
            reg_text.setTextColor(getResources().getColor(R.color.google_black));
            reg_protocol.setVisibility(View.VISIBLE);
            qq_weixin_weibo.setVisibility(View.GONE);
            login_line.setBackgroundColor(getResources().getColor(R.color.grey500));
            reg_line.setBackgroundColor(getResources().getColor(R.color.home_head_bg));
        }
    }

    /**
     * 获取用户个人信息，保存在本地
     */
    private void getUserInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        DataInterface.getInstance().getUserInfo(hashMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("登录结果：" + object.toString());
                UserInfoBean mBean = JSON.parseObject(object.toString(), UserInfoBean.class);
                if (mBean != null) {
                    SpUtils.setStr("user_info", object.toString());
                    SpUtils.setStr("user_id", mBean.getId());
                    SpUtils.setStr("username", mBean.getTruename());
                    bindUserID();
                }
                setReturnUrl(false);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                setReturnUrl(false);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                setReturnUrl(false);
                finish();
            }
        });
    }

    /**
     * 登录成功之后  绑定极光推送
     */
    private void bindUserID() {
        Map<String, String> map = new HashMap<>();
        map.put("registrationid", SpUtils.getStr("registration_id"));
        map.put("userid", SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgBind(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("绑定极光 成功:" + object.toString());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.i("绑定极光");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                LogUtil.i("绑定极光");
            }
        });
    }

    /**
     * Every result uses code 1; isNull is true when the user backed out and false after a sign-in
     * attempt, and returnUrl is added only if one was received.
     */
    private void setReturnUrl(boolean isNull) {
        Intent intent = new Intent();
        intent.putExtra("isNull", isNull);
        if (mReturnUrl != null) {
            intent.putExtra("returnUrl", mReturnUrl);
            LogUtil.i("登录页面发送URL" + mReturnUrl);
        }
        setResult(1, intent);
    }

    // 设置监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Setting the result before super handles the key means it is already in place when the
        // default back handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            setReturnUrl(true);
            LogUtil.i("返回测试");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cleans each field as the user types and keeps the main button enabled only while the current
     * panel's required fields are all filled.
     */
    private class TextListener implements TextWatcher {
        private int max;
        private EditText mEditText;
        private int mType;//mType为1时是进行AACom.stringFilter筛选，mType不为1，都是本文截取。

        public TextListener(EditText mEditText, int max, int type) {
            this.max = max;
            this.mEditText = mEditText;
            // Excluding the field from state saving dispatched by its parent while keeping its own
            // saving enabled controls how its text comes back after recreation.
            mEditText.setSaveFromParentEnabled(false);
            mEditText.setSaveEnabled(true);
            this.mType = type;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Example for a phone field with max 11: "138 0013 80001" loses its spaces to become
         * "13800138000" plus one more digit, 12 characters, so it is cut to the first 11.
         */
        public void afterTextChanged(Editable s) {
            //去掉所有空格
            String trim = s.toString().replace(" ", "");
            if (mType == 1) trim = AACom.stringFilter(trim);//特殊字符筛选删除

            int trimLen = trim.length();
            if (trimLen > max) {
                String text = trim.substring(0, max);
                // The check only fails for a max of 0, since a longer text cut to max characters
                // is otherwise never empty.
                if (!text.isEmpty()) {
                    // The watcher is removed around setText because setText fires afterTextChanged
                    // again and would otherwise recurse.
                    mEditText.removeTextChangedListener(this);
                    mEditText.setText(text);
                    mEditText.setSelection(text.length());
                    mEditText.addTextChangedListener(this);
                }
            } else {
                // Text is rewritten even when nothing was removed, which also moves the cursor to
                // the end.
                mEditText.removeTextChangedListener(this);
                mEditText.setText(trim);
                mEditText.setSelection(trim.length());
                mEditText.addTextChangedListener(this);
            }

            // Checks the fields of whichever panel is showing, not only the field that just
            // changed.
            if (isLogin) {
                if (!login_phone_num.getText().toString().isEmpty() && !login_password.getText().toString().isEmpty()) {
                    login_btn.setEnabled(true);
                } else {
                    login_btn.setEnabled(false);
                }
            } else {
                if (!reg_phone_num.getText().toString().isEmpty() && !input_verification_code.getText().toString().isEmpty()
                        && !reg_input_password.getText().toString().isEmpty()) {
                    login_btn.setEnabled(true);
                } else {
                    login_btn.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carrying FLAG_ACTIVITY_CLEAR_TOP closes this screen instead of reusing it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning result code 1 with isUserLogin=true means sign-in happened
        // there, so this screen closes too.
        if (resultCode == 1 && data != null) {
            boolean isChange = data.getBooleanExtra("isUserLogin", false);
            if (isChange) {
                finish();
            }
        }
    }

    /**
     * Each tick shows the seconds left and posts the next tick one second later; at zero it
     * restores 60 and re-enables the button, so with time 60 the button stays disabled for about
     * 60 seconds.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time != 0) {
                time--;
                get_verification_code.setText(time + "s后重发");
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                time = 60;
                get_verification_code.setText("获取验证码");
                get_verification_code.setEnabled(true);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Each time the screen pauses, for example when another app or activity comes in front,
        // the server is asked whether a session already exists.
        isLogin();
    }

    /**
     * 验证是否登录--从服务器端请求验证
     */
    private void isLogin() {
        HashMap<String, String> map = new HashMap<>();
        DataInterface.getInstance().isLogin(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 微信登录
     */
    private void loginWeiXin() {
        // Returns early with a toast if the client app is not installed, so no auth request is
        // sent.
        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
            toastShow("您还未安装微信客户端");
            return;
        }
        // Sends an auth request with the userinfo scope and a fixed state string; the result is
        // delivered outside this activity.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "nornevan_wx_login";
        BaseApplication.mWxApi.sendReq(req);
    }

    /**
     * QQ登录
     */
    private void shareQQLogin() {
    }

    /**
     * Asks whether this openID is already bound to an account; bound goes on to loginQQInfo,
     * unbound opens VerifyPhoneActivity with the id and openType 1 and closes this screen.
     */
    private void requestQQ(String openid) {
        Map<String, String> map = new HashMap<>();
        map.put("openID", openid);//QQ登录标识
        map.put("openType", "1");
        DataInterface.getInstance().isThirdLogin(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("02-QQ登录接口返回：已绑定，开始登录" + object.toString());
                loginQQInfo();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.i("未绑定，跳转进入绑定手机页面");
                Intent intent = new Intent(myActivity, VerifyPhoneActivity.class);
                intent.putExtra("Openid", mOpenId);
                intent.putExtra("openType", 1);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }
}
