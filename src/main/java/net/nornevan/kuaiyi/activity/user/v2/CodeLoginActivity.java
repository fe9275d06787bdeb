/*
 * Runs the phone verification-code screen: on opening it asks the server to send a code to the
 * phone number passed in the intent, starts a 30-second resend countdown, and submits
 * automatically once four digits are entered. A send request can be answered with 1003, in which
 * case getImgCode and showVerifyDialog collect an image captcha and sendCode retries with its
 * token and text. A bottom sheet opened from the countdown label offers three options: an SMS
 * resend, a voice code, or a code the user texts themselves, which is then confirmed through
 * sendOK. The entered code goes to phone login or to third-party binding depending on the start
 * extra, and each success continues through getUserInfo and isLogin, whose every outcome ends in
 * goHome. sms_type, mImgTk and mIsLogin are shared between these callbacks, so the next request
 * depends on what earlier callbacks left in them.
 */
package net.nornevan.kuaiyi.activity.user.v2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.bean.ImgCodeBean;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.dialog.V2CodeDialog;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.LoadingToastView;
import net.nornevan.kuaiyi.widget.V2LoginBar;
import net.nornevan.kuaiyi.widget.VerificationCodeView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation, and each ViewInject field is filled with the
 * view of that id, so every id listed here must exist in that layout.
 */
@ContentView(R.layout.activity_code_login)
public class CodeLoginActivity extends BaseFragmentActivity {

    @ViewInject(R.id.code_login_title)
    V2LoginBar code_login_title;
    @ViewInject(R.id.phone_num)
    TextView phone_num;
    @ViewInject(R.id.code_login_time)
    TextView code_login_time;
    @ViewInject(R.id.code)
    VerificationCodeView code;
    @ViewInject(R.id.loading_toast)
    LoadingToastView loading_toast;

    /**
     * Read from the launching intent in initView and forwarded under the same keys by toActivity:
     * mPhone goes into every request, mStart selects the flow in loginUser, mOpenType and mOpenId
     * feed verify, and mReturnUrl is only passed on.
     */
    private String mPhone;
    private int mStart;
    private int mOpenType;
    private String mOpenId;
    private String mReturnUrl;
    /**
     * Set true after a successful login, bind, sendOK check or isLogin. isLogin's error path sets
     * it false, and onActivityResult overwrites it from the child screen's result.
     */
    private boolean mIsLogin;

    /**
     * Only one timer is kept. countDown cancels the previous timer before replacing it, and
     * onDestroy cancels it so that no tick writes to the label after the screen is gone.
     */
    private CountDownTimer mTimer;
    private int mSeconds = 30;

    /**
     * The bottom sheet built by show(). onClick dismisses it after handling one of its buttons.
     */
    private Dialog dialog;

    /**
     * 0 requests an SMS code and 1 a voice code. sendRegistCode sends the value as smsType and
     * resets it to 0 after a successful voice send.
     */
    private int sms_type = 0;

    V2CodeDialog mV2CodeDialog = null;
    private String mImgTk;// 当前图形验证码的imgtk

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reqData has an empty body in this class, so this call adds nothing to the base onCreate.
        reqData();
    }

    @Override
    public void initView() {
        // Missing extras fall back to null strings, a start of 0 and an openType of 1; with start
        // 0, loginUser matches no case.
        mPhone = getIntent().getStringExtra("phone");
        mStart = getIntent().getIntExtra("start", 0);
        mOpenType = getIntent().getIntExtra("openType", 1);
        mOpenId = getIntent().getStringExtra("Openid");
        mReturnUrl = getIntent().getStringExtra("returnUrl");

        code_login_time.setText("收不到验证码？");

        // The sentence is set only when a phone was passed, and getRedHtml receives the phone as
        // the text to mark within it.
        if (mPhone != null) {
            String s = "已向" + mPhone + "发送了验证码，请查看短信并输入验证码";
            phone_num.setText(AACom.getRedHtml(s, mPhone));
        }

        // The first code goes out as soon as the screen opens, as an SMS and without captcha
        // values; a captcha is requested only if the server answers 1003.
        sms_type = 0;
        sendCode(null, null);

        // The keyboard is opened on the code view after a 500 ms delay, not directly during
        // initView.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                code.showSoftInputFromWindow();

            }

        }, 500);

        code_login_title.setmBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animFinish();
            }
        });

    }

    /**
     * With restart true, this restarts the 30-second resend countdown on code_login_time. With
     * restart false, it only calls onFinish to restore the "收不到验证码？" label, and an existing timer
     * keeps its own schedule.
     */
    private void countDown(boolean restart,String info) {
        mSeconds = 30;
        if (restart) {
            if (mTimer != null)
                mTimer.cancel();
            // mSeconds counts ticks, not remaining time. It is reset to 30 on every call and drops
            // by one per tick, whatever millisUntilFinished says, so the first tick shows 30, the
            // next 29, and so on. Any earlier timer is cancelled first so two timers never share
            // mSeconds and the label.
            mTimer = new CountDownTimer(30500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    code_login_time.setText(AACom.getRedHtml("收取短信验证码大约需要" + mSeconds + "秒", String.valueOf(mSeconds)));
                    mSeconds--;
                }

                @Override
                public void onFinish() {
                    LogUtil.i("倒计时结束");
                    code_login_time.setText("收不到验证码？");
                }
            }.start();
        } else {
            if (mTimer != null)
                mTimer.onFinish();
        }
    }

    /**
     * Shows the loading overlay before the request, and sendRegistCode's callbacks hide it on
     * every outcome. Besides initView, this is called from the captcha dialog with that captcha's
     * token and typed text.
     */
    private void sendCode(String imgtk, String imgCode) {
        loading_toast.setNoPBTitle("正在发送验证码");
        loading_toast.setVisibility(View.VISIBLE);
        sendRegistCode(mPhone, imgtk, imgCode);
    }

    @Override
    public void initListener() {
        // Submission is automatic. The view reports the entered length, and only when it reaches 4
        // is the content sent through loginUser with the overlay showing "正在提交"; shorter lengths
        // do nothing.
        code.setCodeEnd(new VerificationCodeView.CodeEnd() {
            @Override
            public void end(int length) {
                if (length == 4) {
                    loginUser(mPhone, code.getContent());
                    loading_toast.setNoPBTitle("正在提交");
                    loading_toast.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Event({R.id.code_login_time, R.id.user_number_login_text})
    private void setClick(View v) {
        // code_login_time opens the resend sheet even while the countdown is running. The other id
        // opens the password-login screen through toActivity, carrying the current extras.
        switch (v.getId()) {
            case R.id.code_login_time:
                show();
                break;
            case R.id.user_number_login_text:
                tcAgent("账号密码登录");
                toActivity(UserNumberLoginActivity.class);
                break;
            default:

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer, closes the loading view and dismisses the dialog that showSendDialog
        // shows, each only when it exists.
        super.onDestroy();
        if (mTimer != null)
            mTimer.cancel();
        if (loading_toast != null)
            loading_toast.closeLoading();
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void initData() {
    }

    @Override
    public void reqData() {
    }

    @Override
    public void onClick(View view) {
        // Handles the three buttons wired in show(). The SMS and voice branches differ only in
        // sms_type, and neither passes captcha values, so a 1003 reply leads back into the captcha
        // flow.
        switch (view.getId()) {
            case R.id.get_sms_code:
                LogUtil.i("重新获取验证码");
                tcAgent("验证码登录-重新获取短信验证码");
                loading_toast.setVisibility(View.VISIBLE);
                sms_type = 0;
                sendRegistCode(mPhone, null, null);
                break;
            case R.id.voice_code:
                loading_toast.setVisibility(View.VISIBLE);
                LogUtil.i("获取语音验证码");
                tcAgent("验证码登录-获取语音验证码");
                sms_type = 1;
                sendRegistCode(mPhone, null, null);
                break;
            case R.id.send_sms_code:
                LogUtil.i("编辑短信发送验证");
                tcAgent("验证码登录-短信编辑发送验证码");
                userSendCode();
                break;
        }
        // Runs after every branch, so the sheet closes whichever of the three options was picked.
        dialog.dismiss();
    }

    /**
     * Asks the server for a code that the user will text themselves, then puts the "code" field of
     * the JSON reply into the instructions shown by showSendDialog. Inside onSuccess, the local
     * string named code hides the VerificationCodeView field of the same name.
     */
    private void userSendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhone);
        DataInterface.getInstance().userSend(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                String code = JSON.parseObject(result.toString()).getString("code");

                LogUtil.i("v2注册流程【用户自主发送短信】：返回成功：" + code);
                loading_toast.setVisibility(View.GONE);

                showSendDialog(code);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("v2注册流程【用户自主发送短信】：返回错误：" + errorCode + errorMsg);
                loading_toast.setVisibility(View.GONE);

                // Only onError shows the server message; onFailed just hides the overlay.
                toastShow(errorMsg);
            }

            @Override
            public void onFailed(int status, String message) {
                LogUtil.i("v2注册流程【用户自主发送短信】：返回失败：" + status + message);
                loading_toast.setVisibility(View.GONE);
            }
        });
    }

    private void showSendDialog(String code) {
        // The code and the fixed number are first inserted as plain text, and then each is wrapped
        // in a red font tag by string replacement before HTML parsing.
        String s = "请使用您的手机号码：将以下6位数字编辑" + code + "并发送：106904432329900"
                + "，五分钟内有效。";

        s = s.replace(code, "<font color=\"#ff0000\">" + code + "</font>");
        s = s.replace("106904432329900", "<font color=\"#ff0000\">" + "106904432329900" + "</font>");

        // Html.fromHtml with a flags argument exists from API 24 (N) on; older releases use the
        // one-argument form.
        Spanned message = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(s);

        // The first listener dismisses the dialog, and the second reports the text as sent through
        // sendOK. The dialog is then read from mDialog to set the styled message and show it.
        showDialog(new String[]{"", "", "取消", "已发送成功"}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null)
                    mDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOK(code);
            }
        });
        mDialog.setDialog_msg(message);
        mDialog.show();
    }

    /**
     * Asks the server to confirm that the user's text for mPhone arrived. On success the flow
     * joins the normal login path through getUserInfo; on error only a toast is shown.
     */
    private void sendOK(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhone);
        DataInterface.getInstance().haveSendCode(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i("v2注册流程【用户发送验证码成功以后验证】：返回成功：" + result.toString());

                mIsLogin = true;
                getUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("v2注册流程【用户发送验证码成功以后验证】：返回错误：" + errorCode + errorMsg);

                toastShow(errorMsg);
            }

            @Override
            public void onFailed(int status, String message) {
                LogUtil.i("v2注册流程【用户发送验证码成功以后验证】：返回失败：" + status + message);
            }
        });
    }

    /**
     * Builds a new full-width, bottom-aligned sheet on each call, with this activity as the click
     * listener for its three options, and replaces the earlier dialog reference. If the window is
     * unavailable, the sheet is left unshown.
     */
    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.v2_sms_dialog_layout, null);

        view.findViewById(R.id.get_sms_code).setOnClickListener(this);
        view.findViewById(R.id.voice_code).setOnClickListener(this);
        view.findViewById(R.id.send_sms_code).setOnClickListener(this);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A y offset of 0 keeps the sheet against the bottom edge that setGravity chose.
        lp.y = 0;

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void sendRegistCode(String phone, String imgtk, String strCode) {
        // phone and smsType are always sent; imgtk and strCode are added only when given. Example:
        // the first send from initView carries only phone and smsType 0, while the retry after a
        // captcha also carries the dialog's token and typed text.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsType", String.valueOf(sms_type));
        if (imgtk != null)
            params.put("imgtk", imgtk);
        if (strCode != null)
            params.put("strCode", strCode);

        DataInterface.getInstance().sendBut(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i("v2注册流程【发送注册登录验证码】：返回成功：" + result.toString());
                tcAgent("验证码登录-获取验证码成功");
                // A voice send restarts the countdown and resets sms_type to 0, so the next plain
                // resend is an SMS again; an SMS send leaves it at 0.
                if (sms_type == 1) {
                    countDown(true, "语音");
                    sms_type = 0;
                    toastShow("语音验证码已发送，请注意接听电话");
                } else {
                    countDown(true, "短信");
                    toastShow("短信验证码已发送，请注意接收");
                }
                loading_toast.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loading_toast.setVisibility(View.GONE);

                LogUtil.i("v2注册流程【发送注册登录验证码】：返回错误：" + errorCode + errorMsg);
                // 1003: an image captcha is required before the code can be sent
                if (errorCode == 1003 && (strCode == null)) {
                    getImgCode();
                } else {
                    tcAgent("验证码登录-获取验证码失败");
                    toastShow(errorMsg);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                loading_toast.setVisibility(View.GONE);
                LogUtil.i("v2注册流程【发送注册登录验证码】：返回失败：" + status + message);
            }
        });
    }

    private void loginUser(String phone, String smsCode) {
        // Values 1 and 2 both log in by phone and differ only in their log and event names; 4
        // binds a third-party account through verify; any other value sends nothing.
        switch (mStart) {
            case 1:
                LogUtil.i("v2注册流程【进入注册流程】");
                loginByPhone(phone, smsCode);
                break;
            case 2:
                LogUtil.i("v2注册流程【进入登录流程】");
                tcAgent("绑定手机号-获取验证码");
                loginByPhone(phone, smsCode);
                break;
            case 4:
                LogUtil.i("v2注册流程【进入第三方绑定流程】");
                verify(phone, smsCode);
                break;
        }
    }

    private void verify(String phone, String smsCode) {
        Map<String, String> params = new HashMap<>();
        // openID is left out when no Openid extra was given, while openType is always sent and
        // defaults to 1.
        if (mOpenId != null)
            params.put("openID", mOpenId);
        params.put("openType", String.valueOf(mOpenType));
        params.put("phone", phone);
        params.put("strSmsCode", smsCode);
        DataInterface.getInstance().thirdLoginBind(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i("v2注册流程【第三方登录手机绑定】：返回成功：" + result.toString());
                // openType values 1, 2 and 3 map to the three event names; any other value records
                // nothing.
                switch (mOpenType) {
                    case 1:
                        tcAgent("验证码登录-QQ登录绑定手机号成功");
                        break;
                    case 2:
                        tcAgent("验证码登录-微信登录绑定手机号成功");
                        break;
                    case 3:
                        tcAgent("验证码登录-微博登录绑定手机号成功");
                        break;
                }
                //绑定成功
                mIsLogin = true;
                getUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("v2注册流程【第三方登录手机绑定】：返回错误：" + errorCode + errorMsg);
                switch (mOpenType) {
                    case 1:
                        tcAgent("验证码登录-QQ登录绑定手机号失败");
                        break;
                    case 2:
                        tcAgent("验证码登录-微信登录绑定手机号失败");
                        break;
                    case 3:
                        tcAgent("验证码登录-微博登录绑定手机号失败");
                        break;
                }
                toastShow(errorMsg);
                loading_toast.setVisibility(View.GONE);
                // After a failed bind, the message is shown and the resend sheet reopens so that
                // another code can be requested.
                show();
            }

            @Override
            public void onFailed(int status, String message) {
                loading_toast.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests a code for the given phone through sendForgetCode; of its outcomes, only an error
     * produces visible feedback.
     */
    private void sendForgetCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        DataInterface.getInstance().sendForgetCode(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toastShow(errorMsg);
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    private void loginByPhone(String phone, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("strSmsCode", smsCode);
        DataInterface.getInstance().loginByPhone(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {

                LogUtil.i("v2注册流程【手机验证码登录】：返回成功：" + result.toString());
                mIsLogin = true;
                // mStart 2 uses the bind-phone event names and every other start uses the
                // code-login ones, except onFailed, which always records the code-login failure
                // name.
                if (mStart == 2) {
                    tcAgent("绑定手机号-获取验证码成功");
                } else {
                    tcAgent("验证码登录成功");
                }
                getUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("v2注册流程【手机验证码登录】：返回错误：" + errorMsg);
                loading_toast.setVisibility(View.GONE);
                if (mStart == 2) {
                    tcAgent("绑定手机号-获取验证码失败");
                } else {
                    tcAgent("验证码登录失败");
                }
                toastShow(errorMsg);
            }

            @Override
            public void onFailed(int status, String message) {

                LogUtil.i("v2注册流程【手机验证码登录】：返回失败：" + message);
                loading_toast.setVisibility(View.GONE);
                tcAgent("验证码登录失败");
            }
        });
    }

    /**
     * Requests a new captcha with no parameters, parses the reply into ImgCodeBean, and passes its
     * image and token to showVerifyDialog. onError and onFailed are empty, so a failed fetch
     * leaves the screen as it was.
     */
    private void getImgCode() {
        HashMap<String, String> params = new HashMap<>();
        DataInterface.getInstance().imgCode(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                ImgCodeBean bean = JSON.parseObject(result.toString(), ImgCodeBean.class);
                showVerifyDialog(bean.getImg(), bean.getImgtk());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    /**
     * At most one V2CodeDialog exists at a time. A later captcha fetch, such as the refresh click,
     * reuses it, reshows it if it was hidden, and swaps in the new image; the token of the image on
     * screen is the one sent.
     */
    private void showVerifyDialog(String imgUrl, final String imgTk) {
        mImgTk = imgTk;
        if (mV2CodeDialog == null) {
            mV2CodeDialog = new V2CodeDialog(myActivity);
            mV2CodeDialog.showPasswordSetDailog(imgUrl, new V2CodeDialog.Verification() {
                @Override
                public void Callback(String result) {
                    // Clearing the field here means the next 1003 builds a new dialog.
                    mV2CodeDialog = null;
                    LogUtil.i("v2注册流程【填写图形验证码以后】：" + result + "===" + mImgTk);
                    // Reads the field rather than the imgTk parameter, because this callback is
                    // created only once while the field is updated for each refreshed image.
                    sendCode(mImgTk, result);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getImgCode();
                }
            });
        } else {
            // mDialog here is the V2CodeDialog's own dialog field, not the activity's mDialog.
            if (!mV2CodeDialog.mDialog.isShowing())
                mV2CodeDialog.mDialog.show();
            mV2CodeDialog.exchangeImg(imgUrl);
        }
    }

    /**
     * Runs after a successful login, bind or sendOK. On a parsed reply, the raw JSON, id and
     * truename are stored under user_info, user_id and username before bindUserID runs, because it
     * reads user_id back from SpUtils. Whatever the outcome, isLogin runs next.
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        DataInterface.getInstance().getUserInfo(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                UserInfoBean bean = JSON.parseObject(result.toString(), UserInfoBean.class);
                if (bean != null) {
                    SpUtils.setStr("user_info", result.toString());
                    SpUtils.setStr("user_id", bean.getId());
                    SpUtils.setStr("username", bean.getTruename());

                    bindUserID();
                }
                isLogin();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isLogin();
            }

            @Override
            public void onFailed(int status, String message) {
                isLogin();
            }
        });
    }

    /**
     * Makes a final check of the session. All three outcomes call goHome, which finishes the
     * screen, and the success branch also sets mIsLogin and shows "登录成功!".
     */
    private void isLogin() {
        HashMap<String, String> params = new HashMap<>();
        DataInterface.getInstance().isLogin(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i("已绑定，已登录");
                toastShow("登录成功!");
                mIsLogin = true;
                goHome();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toastShow(errorMsg);
                mIsLogin = false;
                goHome();
            }

            @Override
            public void onFailed(int status, String message) {
                goHome();
            }
        });
    }

    /**
     * Broadcasts the login action with isLogin false and the given loginType, so only receivers
     * holding the net.nornevan.kuaiyi.permission permission get it, and then finishes the screen.
     */
    private void goHomeLogin(String loginType) {
        Intent intent = new Intent();
        intent.setAction("android.provider.myh.login");
        intent.putExtra("isLogin", false);
        intent.putExtra("loginType", loginType);
        sendBroadcast(intent, "net.nornevan.kuaiyi.permission");
        finish();
    }

    /**
     * Sends the same action and permission as goHomeLogin, but with isLogin true and no loginType.
     */
    private void goHome() {
        Intent intent = new Intent();
        intent.setAction("android.provider.myh.login");
        intent.putExtra("isLogin", true);
        sendBroadcast(intent, "net.nornevan.kuaiyi.permission");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (data != null) {
                mIsLogin = data.getBooleanExtra("isUserLogin", false);
                boolean toPhoneLogin = data.getBooleanExtra("ToPhoneLogin", false);
                String loginType = data.getStringExtra("loginType");
                LogUtil.i("v2注册流程【验证码输入页收到返回信息】：" + mIsLogin + "==" + toPhoneLogin + "==" + loginType);
                if (mIsLogin) {
                    goHome();
                } else if (loginType != null) {
                    goHomeLogin(loginType);
                } else if (toPhoneLogin) {
                    finish();
                }
            }
        }
    }

    /**
     * Sets the result for the caller with code 1, carrying isNull as given, the current mIsLogin,
     * and returnUrl when one is known. It does not finish the screen.
     */
    private void setReturnUrl(boolean isNull) {
        Intent intent = new Intent();
        intent.putExtra("isNull", isNull);
        intent.putExtra("isUserLogin", mIsLogin);
        if (mReturnUrl != null) {
            intent.putExtra("returnUrl", mReturnUrl);
            LogUtil.i("登录页面发送URL" + mReturnUrl);
        }
        setResult(1, intent);
    }

    /**
     * 绑定极光的接口
     */
    private void bindUserID() {
        Map<String, String> params = new HashMap<>();
        // registration_id is read from SpUtils, and user_id was just written there by getUserInfo.
        // Every outcome is only logged, so a failed bind does not change the login flow.
        params.put("registrationid", SpUtils.getStr("registration_id"));
        params.put("userid", SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgBind(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i("绑定极光 成功:" + result.toString());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("绑定极光");
            }

            @Override
            public void onFailed(int status, String message) {
                LogUtil.i("绑定极光");
            }
        });
    }

    private void toActivity(Class<?> mclass) {
        // Passes on the extras that initView read, under the same keys, so the next screen gets
        // the same phone, flow and third-party values; request code 1 sends its result back to
        // onActivityResult.
        Intent intent = new Intent(myActivity, mclass);
        if (mPhone != null)
            intent.putExtra("phone", mPhone);
        if (mReturnUrl != null)
            intent.putExtra("returnUrl", mReturnUrl);

        intent.putExtra("start", mStart);

        intent.putExtra("openType", mOpenType);
        if (mOpenId != null)
            intent.putExtra("Openid", mOpenId);
        startActivityForResult(intent, 1);
    }
}
