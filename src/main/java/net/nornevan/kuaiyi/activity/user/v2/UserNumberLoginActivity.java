/*
 * Handles account-and-password sign-in: it reads an optional return URL and phone number from the
 * launching Intent, pre-fills the account field and raises the keyboard. Focus listeners restyle
 * each field's label and divider, and two text watchers keep the login button enabled only while
 * both fields are long enough. A click on login sends the account and password through
 * DataInterface; success loads user info, and error code 7004 opens a retry-or-SMS dialog. Every
 * way back to the caller, including the social and SMS login buttons, goes through toNext. toNext
 * packs flags and the return URL into a result Intent with code 1 and finishes.
 */
package net.nornevan.kuaiyi.activity.user.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.user.ChangePwdActivity;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.LoadingToastView;
import net.nornevan.kuaiyi.widget.V2LoginBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_number_login)
public class UserNumberLoginActivity extends BaseFragmentActivity {

    @ViewInject(R.id.v2_title_bar)
    V2LoginBar v2_title_bar;

    @ViewInject(R.id.user_forget_password)
    TextView user_forget_password;
    @ViewInject(R.id.user_sms_login_text)
    TextView user_sms_login_text;
    @ViewInject(R.id.user_num_text) //账号标识
            TextView user_num_text;
    @ViewInject(R.id.user_password_text) //密码标识
            TextView user_password_text;
    @ViewInject(R.id.line_num) // 账号分割线
            View line_num;
    @ViewInject(R.id.line_password) // 密码分割线
            View line_password;

    @ViewInject(R.id.user_number_edit)
    EditText user_number_edit;
    @ViewInject(R.id.user_password_edit)
    EditText user_password_edit;

    @ViewInject(R.id.user_login_button)
    Button user_login_button;

    @ViewInject(R.id.reg_loading)
    LoadingToastView reg_loading;

    private String mOpenId;
    private int mOpenType;
    //账号密码登录，上级传递 用户名
    private String mPhone;

    /**
     * 数据返回页面URL
     */
    private String mReturnUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        LogUtil.i("用户名登录============================");
        //接收上级页面URL
        if (getIntent().getStringExtra("returnUrl") != null) {
            mReturnUrl = getIntent().getStringExtra("returnUrl");
            LogUtil.i("登录页面收到返回URL" + mReturnUrl);
        }

        //接收上级页面手机号码
        if (getIntent().getStringExtra("phone") != null) {
            mPhone = getIntent().getStringExtra("phone");
        }
        // A phone passed in from the previous page pre-fills the account field, so the user only
        // has to type the password.
        if (mPhone != null) {
            user_number_edit.setText(mPhone);
        }

        //顶部条
        v2_title_bar.setmBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animFinish();
            }
        });

        //顶部条
        v2_title_bar.getHelp().setVisibility(View.GONE);

        //强制弹出键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showSoftInputFromWindow(myActivity, user_number_edit);
            }
        }, 700);
    }


    @Override
    public void initListener() {
        //账号焦点监听
        user_number_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获取焦点
                if (hasFocus) {
                    user_num_text.setTextColor(Color.parseColor("#333333"));
                    line_num.setBackgroundColor(Color.parseColor("#E62435"));
                }
                //失去焦点
                else {
                    user_num_text.setTextColor(Color.parseColor("#999999"));
                    line_num.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        //密码焦点监听
        user_password_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获取焦点
                if (hasFocus) {
                    user_password_text.setTextColor(Color.parseColor("#333333"));
                    line_password.setBackgroundColor(Color.parseColor("#E62435"));
                }
                //失去焦点
                else {
                    user_password_text.setTextColor(Color.parseColor("#999999"));
                    line_password.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        user_password_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is allowed only with at least 6 password characters and at least 4 account
                // characters. For example, account "1380" with password "abc12" keeps the button
                // disabled, and typing a sixth password character enables it.
                if (s.length() >= 6 && user_number_edit.getText().length() >= 4)
                    user_login_button.setEnabled(true);
                else
                    user_login_button.setEnabled(false);
            }
        });

        // Mirrors the password watcher so editing either field re-checks both lengths; with only
        // one watcher, changing the other field would leave the button state stale.
        user_number_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 4 && user_password_edit.getText().length() >= 6)
                    user_login_button.setEnabled(true);
                else
                    user_login_button.setEnabled(false);
            }
        });

    }

    @Event(value = {R.id.user_sms_login_text, R.id.user_login_button, R.id.user_forget_password
            , R.id.login_wx, R.id.login_weibo, R.id.login_qq})
    private void setClick(View v) {
        switch (v.getId()) {
            case R.id.login_wx://微信登录
                // Each social button sends no credentials; it returns to the caller with
                // ToPhoneLogin true and the loginType code "wx", "wb" or "qq".
                toNext(false, true, "wx");
                break;
            case R.id.login_weibo://微博登录
                toNext(false, true, "wb");
                break;
            case R.id.login_qq://QQ登录
                toNext(false, true, "qq");
                break;
            case R.id.user_sms_login_text://短信快捷登录
                // Returns to the caller with ToPhoneLogin true and no loginType, which the caller
                // can read as the SMS login route.
                toNext(false, true, null);
                animFinish();
                break;
            case R.id.user_forget_password://忘记密码
                tcAgent("找回密码");
                // Forgot-password opens ChangePwdActivity and closes this screen without calling
                // setResult.
                animStartActivity(new Intent(myActivity, ChangePwdActivity.class));
                finish();
                break;
            case R.id.user_login_button://登录
                // Sends the raw text of both fields; the length rule enforced by the watchers is
                // the only check applied before the request.
                login(user_number_edit.getText().toString()
                        , user_password_edit.getText().toString());
                break;
        }
    }


    private void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, 0);
        editText.setSelection(editText.getText().length());
    }

    /**
     * 账号密码登录
     */
    private void login(String account, String password) {
        // 数据请求
        Map<String, String> map = new HashMap<>();
        // The "phone" key carries whatever was typed as the account, whether or not it is a phone
        // number.
        map.put("phone", account);//账号
        map.put("password", password);
        DataInterface.getInstance().login(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                toastShow("登录成功");
                tcAgent("账号密码登录成功");
                // User info is requested before the result is returned, and toNext then reports
                // isUserLogin true.
                MYHUserUtils.getInstance().getUserInfo();

                toNext(true, false, null);
            }

            @Override
            public void onError(int code, String message) {
                // Error code 7004 takes the wrong-password path with its dialog; every other error
                // code shows the server message as a toast.
                if (code == 7004) {
                    LogUtil.i("密码错误" + code);
                    tcAgent("账号密码登录-登录密码错误");
                    passwordNot();
                } else {
                    tcAgent("账号密码登录失败");
                    toastShow(message);
                }
            }

            @Override
            public void onFailed(int errorCode, String mesg) {
                // A request failure only reports the failure label through tcAgent.
                tcAgent("账号密码登录失败");
            }
        });
    }

    /**
     * 密码错误
     */
    private void passwordNot() {
        // Two actions are offered: one closes the dialog to retry the password, the other leaves
        // for SMS login. The dialog and mDialog come from the base activity.
        showDialog(
                new String[]{"密码错误", "您可再次输入密码，或者使用短信验证码快速登录", "重输密码", "短信快捷登录"},
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        // Clearing the password fires its text watcher, which disables the login
                        // button until six characters are typed again.
                        user_password_edit.setText("");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same result as the SMS quick-login link: isUserLogin false and
                        // ToPhoneLogin true.
                        toNext(false, true, null);
                    }
                }
        );

        mDialog.setLeftWhite();
        mDialog.show();
    }

    /**
     * 返回上级页面
     *
     * @param isUserLogin   账号密码登录成功
     * @param toPhoneLogin  要切换到手机号登录
     * @param loginType     三方登录传递
     */
    private void toNext(boolean isUserLogin, boolean toPhoneLogin, String loginType) {
        // The caller reads the result by these extra keys; note the capital T in "ToPhoneLogin".
        Intent intent = new Intent();
        intent.putExtra("isUserLogin", isUserLogin);
        intent.putExtra("ToPhoneLogin", toPhoneLogin);
        if (loginType != null) {
            intent.putExtra("loginType", loginType);
        }
        if (mReturnUrl != null) {
            intent.putExtra("returnUrl", mReturnUrl);
            LogUtil.i("登录页面发送URL" + mReturnUrl);
        }
        // Result code 1 is the same for success, SMS switching and social login, so the caller
        // must use the extras to tell them apart.
        setResult(1, intent);
        animFinish();
    }

    /**
     * 通知我的页面的广播
     * 登录失败广播
     */
    private void goHome(String loginType) {
        // Sends a login-failed broadcast with isLogin false and the given loginType.
        Intent intent = new Intent();
        intent.setAction("android.provider.myh.login");
        intent.putExtra("isLogin", false);
        intent.putExtra("loginType", loginType);
        // Because the broadcast names a receiver permission, only receivers holding that
        // permission get it.
        sendBroadcast(intent, "net.nornevan.kuaiyi.permission");
    }

    @Override
    public void initData() {

    }


    @Override
    public void reqData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing, since a dialog left open when its activity is
        // destroyed leaks its window.
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * 绑定用户名 ID
     */
    private void bindUserID() {
        // Pairs the stored push registration id with the stored user id, both read from SpUtils.
        // Every outcome of the request is only logged.
        Map<String, String> map = new HashMap<>();
        map.put("registrationid", SpUtils.getStr("registration_id"));
        map.put("userid", SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgBind(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("绑定极光 成功:" + object.toString());
            }

            @Override
            public void onError(int errorCode, String mesg) {
                LogUtil.i("绑定极光");
            }

            @Override
            public void onFailed(int errorCode, String mesg) {
                LogUtil.i("绑定极光");
            }
        });
    }

}
