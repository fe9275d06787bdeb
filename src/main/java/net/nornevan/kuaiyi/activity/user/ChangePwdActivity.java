/*
 * Drives a forgotten-password reset screen in which the user enters a phone number, an SMS code
 * and a new password. The get-code button checks the phone format and then either requests the SMS
 * code directly or first fetches an image captcha, which a dialog collects before the SMS request
 * is sent. A successful SMS request starts a 60-second countdown through the handler. One
 * TextListener per field filters and caps its input and enables the submit button once all fields
 * qualify. The submit button sends the three values to the reset call and closes the screen on
 * success.
 */
package net.nornevan.kuaiyi.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import net.nornevan.kuaiyi.dialog.VerificationCodeDialog;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.Check_Format;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.NotPasteEditView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 修改密码
 */

@ContentView(R.layout.activity_restart_password)
public class ChangePwdActivity extends BaseFragmentActivity {

    @ViewInject(R.id.not_verification_code)
    TextView not_verification_code;

    @ViewInject(R.id.restart_input_phone)
    NotPasteEditView restart_input_phone;

    @ViewInject(R.id.restart_get_code)
    Button restart_get_code;

    @ViewInject(R.id.restart_input_code)
    NotPasteEditView restart_input_code;

    @ViewInject(R.id.restart_input_password)
    NotPasteEditView restart_input_password;

    @ViewInject(R.id.hidden_password)
    Button hidden_password;

    @ViewInject(R.id.login_btn)
    Button login_btn;
    private String strSmsCode;
    /**
     * Tracks whether the password field shows plain text, and is flipped on each tap of the eye
     * button.
     */
    private boolean isShowPassword = false;
    private TextListener mTextListener;
    private String fusercheckwap;
    /**
     * Seconds left before the get-code button re-enables; it is reset to 60 when the countdown
     * ends.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // Stays disabled until a TextListener sees phone and code filled and a password of at
        // least 6 characters.
        login_btn.setEnabled(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The third argument 1 makes the listener also pass the text through AACom.stringFilter;
        // the password listener uses 0, so only spaces are removed there.
        TextListener phoneTextListener = new TextListener(restart_input_phone, 11, 1);
        restart_input_phone.addTextChangedListener(phoneTextListener);

        TextListener codeTextListener = new TextListener(restart_input_code, 6, 1);
        restart_input_code.addTextChangedListener(codeTextListener);

        TextListener pwdTextLIstener = new TextListener(restart_input_password, 12, 0);
        restart_input_password.addTextChangedListener(pwdTextLIstener);
    }

    /**
     * Each message ticks the countdown once and queues the next one a second later, so one
     * sendEmptyMessage(0) runs the whole cycle: 60 becomes 59 and shows "59s后重发", and 60 ticks
     * later time is 0, so the next message restores 60 and re-enables the button.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time != 0) {
                time--;
                restart_get_code.setText(time + "s后重发");
                restart_get_code.setEnabled(false);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                time = 60;
                restart_get_code.setText("获取验证码");
                restart_get_code.setEnabled(true);
            }
        }
    };

    @Override
    public void reqData() {

    }

    /**
     * 控件点击事件
     *
     * @param view
     */
    @Event(value = {R.id.hidden_password, R.id.not_verification_code, R.id.restart_get_code, R.id.login_btn})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.not_verification_code:  //接收不到验证码

                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", "http://passport.example/question.html");
                startActivity(intent);
                break;

            case R.id.restart_get_code:  //点击获取验证码

                if (Check_Format.isMobileNO(restart_input_phone.getText().toString())) {

                    // If the stored app_captcha string contains "1", the SMS request waits for an
                    // image captcha; otherwise it is sent at once with no captcha value.
                    if (SpUtils.getStr("app_captcha").contains("1")) {
                        getImgCode();
                    } else {
                        tcAgent("忘记密码-获取验证码");
                        sendForgetCode(null);
                    }


                } else {
                    toastShow("请输入正确的手机号码");
                }

                break;

            case R.id.login_btn:

                // Because of the && chain, this toast shows only when all three fields are empty;
                // any other combination goes to forgetPwd.
                if (isEditEmpty(R.id.restart_input_phone) &&
                        isEditEmpty(R.id.restart_input_code) &&
                        isEditEmpty(R.id.restart_input_password)) {
                    toastShow("请输入手机号、验证码和密码");
                } else {
                    forgetPwd();
                }
                break;

            case R.id.hidden_password:
                if (isShowPassword) { //是否显示明文
                    isShowPassword = false;
                    // setBackground exists only from API 16, so on older devices the icon stays
                    // the same while the input type still switches.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        hidden_password.setBackground(myActivity.getResources().getDrawable(R.drawable.test_hide_h));

                    }
                    // Returning to the password variation masks the characters again; the flag
                    // above is flipped first so the next tap takes the other branch.
                    restart_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                } else {
                    isShowPassword = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        hidden_password.setBackground(myActivity.getResources().getDrawable(R.drawable.test_hide_s));
                    }
                    // 可见密码：显示明文，键盘仍按文本输入
                    restart_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
        }
    }

    /**
     * Kept between captcha fetches so that a refresh updates the open dialog instead of stacking a
     * new one.
     */
    VerificationCodeDialog mDialog = null;

    /**
     * 获取图片验证码
     */
    private void getImgCode() {

        HashMap<String, String> params = new HashMap<>();

        DataInterface.getInstance().getImgCode(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The response's string form is parsed as JSON into ImgCodeBean, and its image is
                // handed to the dialog; error and failure callbacks do nothing, so no dialog
                // appears then.
                ImgCodeBean imgCodeBean = JSON.parseObject(data.toString(), ImgCodeBean.class);
                showVerifyDialog(imgCodeBean.getImg());
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * 显示验证码输入框
     *
     * @param imageCode
     */
    private void showVerifyDialog(String imageCode) {


        // The first call builds the dialog. Later calls, such as the refresh button calling
        // getImgCode again, reach the else branch and swap the image.
        if (null == mDialog) {

            mDialog = new VerificationCodeDialog(myActivity);
            mDialog.showPasswordSetDailog(imageCode, new VerificationCodeDialog.Verification() {
                @Override
                public void Callback(String verifyCode) {
                    sendForgetCode(verifyCode);

                    // Clearing the reference after submitting means the next get-code tap builds a
                    // fresh dialog rather than reusing this one.
                    mDialog = null;

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getImgCode();
                }
            });
        } else {

            if (!mDialog.mDialog.isShowing()) {
                mDialog.mDialog.show();
            }
            mDialog.exchangeImg(imageCode);
        }
    }

    /**
     * 验证图形验证码是否正确
     *
     * @param verifyCode
     */
    private void verifyImgCode(String verifyCode) {
        LogUtil.i("图片验证码：" + verifyCode);
        Map<String, String> map = new HashMap<>();
        map.put("strCode", verifyCode);
        DataInterface.getInstance().verifyImgCode(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(int code, String msg) {

                toastShow("验证码错误");
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * 发送找回密码验证码
     *
     * @param code
     */
    private void sendForgetCode(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", restart_input_phone.getText().toString());
        // A null code, from the no-captcha path, leaves strCode out of the request entirely.
        if (code != null) {
            map.put("strCode", code);
        }
        DataInterface.getInstance().sendForgetCode(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                tcAgent("忘记密码-获取验证码成功");
                // Starts the button countdown only after the server accepts the request, so a
                // failed send leaves the button usable.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(int code, String msg) {
                tcAgent("忘记密码-获取验证码失败");
                toastShow(msg);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgetPwd() {
        Map<String, String> map = new HashMap<>();
        // The raw field text is sent as it stands; the listeners have already removed spaces and
        // capped the lengths at 11, 6 and 12.
        map.put("phone", restart_input_phone.getText().toString());
        map.put("strSmsCode", restart_input_code.getText().toString());
        map.put("password", restart_input_password.getText().toString());
        DataInterface.getInstance().forgetPwd(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                tcAgent("忘记密码-密码修改成功");

                toastShow("修改密码成功！");
                // Closing the activity on success returns the user to the previous screen.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                tcAgent("忘记密码-密码修改失败");
                toastShow(msg);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }


    /**
     * @desc 验证规则
     */
    private class TextListener implements TextWatcher {
        /**
         * The field this watcher rewrites; it must be the same EditText it is registered on.
         */
        private EditText mEditText;
        private int max;
        private int mType;

        public TextListener(EditText editText, int maxnum, int type) {
            max = maxnum;
            mEditText = editText;
            // Turning off saving from the parent while saving stays enabled keeps this view's text
            // out of the parent's state dispatch.
            mEditText.setSaveFromParentEnabled(false);
            mEditText.setSaveEnabled(true);
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are removed on every change, so typing "138 0013" becomes "1380013".
            String editable = s.toString().replace(" ", "");

            if (mType == 1) {
                editable = AACom.stringFilter(editable);
            }
            int num = editable.length();

            // Text over the limit is cut to its first max characters; for example, 12 phone digits
            // keep the first 11.
            if (num > max) {

                String content = editable.substring(0, max);
                if (!content.isEmpty()) {
                    // The listener is detached around setText, because setText fires
                    // afterTextChanged again and would otherwise recurse; the cursor is then moved
                    // to the end.
                    mEditText.removeTextChangedListener(this);
                    mEditText.setText(content);
                    mEditText.setSelection(content.length());
                    mEditText.addTextChangedListener(this);
                }

            } else {
                // Text under the limit is still written back, since removing spaces or filtering
                // may have changed it.
                mEditText.removeTextChangedListener(this);
                mEditText.setText(editable);
                mEditText.setSelection(editable.length());
                mEditText.addTextChangedListener(this);
            }

            // The button is enabled when isEditEmpty reports false for phone and code and the
            // password has more than 5 characters. Because the password listener caps input at 12,
            // this means 6 to 12 characters. The check runs for every field's change.
            if (!isEditEmpty(R.id.restart_input_phone) &&
                    !isEditEmpty(R.id.restart_input_code)
                    && restart_input_password.getText().toString().length() > 5) {

                login_btn.setEnabled(true);
            } else {
                login_btn.setEnabled(false);
            }
        }
    }

}
