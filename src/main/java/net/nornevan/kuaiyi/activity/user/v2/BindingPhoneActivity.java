/*
 * Collects a phone number so an account from a third-party login (type 1, 2 or 3, with its ID from
 * the launching Intent) can be linked to it. Typing updates the clear icon and turns the confirm
 * button on at 11 or more characters. Confirming forwards the phone, the third-party data, an
 * optional return URL and a fixed status of 4 to CodeLoginActivity, then closes this screen. A
 * result code of 1 carrying isUserLogin true sends result 1 back and closes the screen.
 */
package net.nornevan.kuaiyi.activity.user.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.widget.V2LoginBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 第三方登陆输入手机号界面
 */
@ContentView(R.layout.activity_v2_binding_phone)
public class BindingPhoneActivity extends BaseFragmentActivity {
    @ViewInject(R.id.reg_title)
    V2LoginBar reg_title;       //顶部Title
    @ViewInject(R.id.binding_msg)
    TextView binding_msg;       //提示信息
    @ViewInject(R.id.edit_reg_phone)
    EditText mEdit_reg_phone;   //手机号
    @ViewInject(R.id.v2_clear)
    ImageView v2_clear;         //删除手机号
    @ViewInject(R.id.btn_put)
    Button btn_put;             //确认
    /**
     * Read from the "openType" extra, defaulting to 1. Only 1, 2 and 3 change binding_msg; any
     * other value leaves the layout's own text.
     */
    private int mOpenType;              //第三方类型
    private String mOpenId;             //第三方ID
    /**
     * Read from the "status" extra, defaulting to 0. It is overwritten with 4 before it is
     * forwarded, so the incoming value never reaches the next screen.
     */
    private int mStart;                 //业务类型
    /**
     * May be null; it is passed on only when present.
     */
    private String mReturnUrl;          //返回路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initListener() {
        //手机号码输入监听事件
        mEdit_reg_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the text field does not
                // shift as the icon toggles.
                if (s.length() > 0){
                    v2_clear.setVisibility(View.VISIBLE);   //输入手机号码显示删除号码按钮
                }else {
                    v2_clear.setVisibility(View.INVISIBLE);
                }

                // Only the length is tested: with 10 characters the button stays disabled, and the
                // 11th character enables it.
                if (s.length() >= 11) {
                    btn_put.setEnabled(true);               //输入满11位才可点击确认
                }else{
                    btn_put.setEnabled(false);
                }
            }
        });

        //删除已填手机号码
        v2_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs afterTextChanged with length 0, which hides this icon and disables
                // confirm.
                mEdit_reg_phone.setText("");
            }
        });
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        reg_title.setTitle("康途");

        //获取Intent传参
        mOpenType = getIntent().getIntExtra("openType", 1);
        mOpenId = getIntent().getStringExtra("Openid");
        mStart = getIntent().getIntExtra("status", 0);
        mReturnUrl = getIntent().getStringExtra("returnUrl");

        switch (mOpenType){
            case 1:
                binding_msg.setText("关联后，您的QQ帐号跟手机帐号都可登录。为了及时通知到您，请输入您的常用手机号码");
                break;
            case 2:
                binding_msg.setText("关联后，您的微信帐号跟手机帐号都可登录。为了及时通知到您，请输入您的常用手机号码");
                break;
            case 3:
                binding_msg.setText("关联后，您的微博帐号跟手机帐号都可登录。为了及时通知到您，请输入您的常用手机号码");
                break;
        }

        // The no-argument Handler posts to this thread's looper. The keyboard is requested 700 ms
        // later, after layout, instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow(myActivity, mEdit_reg_phone);
            }
        }, 700);

        reg_title.setmBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animFinish();
            }
        });
    }

    @Override
    public void reqData() {}

    @Event(value = {R.id.btn_put})
    private void setClick(View v){
        switch (v.getId()){
            case R.id.btn_put: {
                // The text is sent as typed, with no trimming.
                String phoneNum = mEdit_reg_phone.getText().toString();
                mStart = 4;
                Intent intent = new Intent(myActivity, CodeLoginActivity.class);
                intent.putExtra("phone", phoneNum);
                intent.putExtra("start", mStart);
                intent.putExtra("openType", mOpenType);
                intent.putExtra("Openid", mOpenId);
                if (mReturnUrl != null) {
                    intent.putExtra("returnUrl", mReturnUrl);
                }
                animStartActivity(intent);
                // Finishing right after the launch takes this screen off the back stack, so Back
                // from the code screen skips it.
                finish();
            }
                break;
        }
    }

    /**
     * Focus is forced first because showSoftInput acts on the focused view. The null check skips
     * the call if the service is unavailable.
     */
    private void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a null Intent, is ignored.
        if (resultCode == 1 && data != null) {
            boolean isUserLogin = data.getBooleanExtra("isUserLogin", false);
            LogUtil.i("v2注册流程【手机号输入页收到返回信息】：" + isUserLogin);
            if (isUserLogin){
                setReturnUrl(false);
                finish();
            }
        }
    }

    /**
     * setResult must run before finish for the caller to receive code 1, the isNull flag and any
     * return URL.
     */
    private void setReturnUrl(boolean isNull){
        Intent intent = new Intent();
        intent.putExtra("isNull",isNull);
        if (mReturnUrl != null) {
            intent.putExtra("returnUrl",mReturnUrl);
            LogUtil.i("登录页面发送URL" + mReturnUrl);
        }
        setResult(1,intent);
    }
}
