/*
 * Collects a real name and ID card number, fills in gender and age from the ID once it validates,
 * and submits name and ID to the backend through DataInterface.auth. Views are injected by the
 * xUtils annotations. Clicks are bound through @Event and changes to the ID and age fields through
 * the text watchers added in initListener. Every way out of the screen (skip, title back, back
 * key, successful auth) calls setReturnUrl first. That puts result code 1 on the activity, with an
 * "isNull" flag, so the launcher can tell a skip from a completed auth, and passes back any
 * "returnUrl" it was started with.
 */
package net.nornevan.kuaiyi.activity.user;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.utils.Check_Format;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.AppTitleBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_authentication)
public class RealNameAuthActivity extends BaseFragmentActivity {
    @ViewInject(R.id.app_title_bar)
    AppTitleBar mTitleBar;

    @ViewInject(R.id.editText)
    EditText mUserCode;
    @ViewInject(R.id.editText2)
    EditText mUserName;
    @ViewInject(R.id.editText3)
    EditText mUserSex;
    @ViewInject(R.id.user_age)
    EditText mUserAge;
    @ViewInject(R.id.login_btn)
    Button mPost;
    /**
     * The ID watcher indexes this array with the value from getGenderByIdCard, so that value must
     * fall in 0–2. The gender dialog uses index mSexint+1, which skips the first entry.
     */
    private   String[] sex = {"未知","男","女"};
    /**
     * Choices shown in the gender dialog; position 0 maps to sex[1] and position 1 to sex[2].
     */
    private   String[] sex2 = {"男","女"};
    /**
     * Selected position in sex2, kept between dialog openings so the dialog reopens on the last
     * pick; it starts at 0, so the first entry is preselected.
     */
    private int mSexint = 0;

    /**
     * Stays null unless the launching intent carried a "returnUrl" extra; setReturnUrl forwards it
     * only when non-null.
     */
    private String mReturnUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reqData();
    }

    @Override
    public void initView() {
        // The title bar action becomes a skip button: it logs the event, hides the keyboard, marks
        // the result isNull=true and closes with the animated finish.
        mTitleBar.getAction().setText("跳过");
        mTitleBar.getAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tcAgent("跳过实名认证");
                hideSoftKeyboard();
                setReturnUrl(true);
                animFinish();
            }
        });

        mTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReturnUrl(true);
                animFinish();
            }
        });
        if(getIntent().getStringExtra("returnUrl")!=null){
            mReturnUrl = getIntent().getStringExtra("returnUrl");
        }
    }

    /**
     * 初始化数据
     *
     */
    @Override
    public void initData() {

    }

    /**
     * 监听
     *
     */
    @Override
    public void initListener() {
        mUserCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the ID field. While IDCardValidate's message contains
                // "ok", gender and age are derived from the number, for example age 30 becomes
                // "30岁". Otherwise both fields are cleared, so values from an earlier valid ID
                // never stay beside an invalid one.
                if(Check_Format.IDCardValidate(s.toString()).contains("ok")){
                    int sexint = Check_Format.getGenderByIdCard(s.toString());
                    mUserSex.setText(sex[sexint]);
                    int age = Check_Format.getAgeByIdCard(s.toString());
                    mUserAge.setText(age+"岁");
                }else {
                    mUserSex.setText("");
                    mUserAge.setText("");
                }
            }
        });
        mUserAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most three characters, e.g. an ID-derived "100岁" becomes "100". The
                // setText re-enters this watcher, but the new length is at most 3, so the
                // recursion stops there; the cursor is then moved to the end.
                if(s.length()>3){
                    String msg = s.toString().substring(0, 3);
                    if(!msg.isEmpty()){
                        mUserAge.setText(msg);
                        mUserAge.setSelection(msg.length());
                    }
                }
            }
        });
    }

    /**
     * 请求数据
     *
     */
    @Override
    public void reqData() {
    }

    @Event({R.id.login_btn,R.id.editText3,R.id.user_age})
    private void setClick(View view){
        switch (view.getId()){
            case R.id.login_btn:
                auth();
                break;
            case R.id.editText3:
                // Tapping a choice updates mSexint at once, but the field is only written on 确定.
                // Picking the second choice (which=1) writes sex[2]; cancelling leaves the field
                // unchanged but keeps the new mSexint.
                new  AlertDialog.Builder(myActivity)
                        .setTitle("请选择性别" )
                        .setSingleChoiceItems(sex2, mSexint, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mSexint = which;
                            }
                        })
                        .setPositiveButton( "确定" ,  new  DialogInterface.OnClickListener() {
                            public   void  onClick(DialogInterface dialog,  int  which) {
                                mUserSex.setText(sex[mSexint+1]);
                            }
                        })
                        .setNegativeButton( "取消" ,  null )

                        .show();

                break;
        }
    }

    /**
     * Opens a date picker preset to today. Age is the current year minus the chosen year, ignoring
     * month and day, so a year thirty before the current one always gives "30岁".
     */
    public void selectAge() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(myActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                Date   curDate =    new Date(System.currentTimeMillis());//获取当前时间
                int currentYear = Integer.parseInt(formatter.format(curDate));
                mUserAge.setText((currentYear- year) + "岁");

            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }
    /**
     * Back is consumed here for both key down and key up. Only the up event triggers
     * onBackPressed, while setReturnUrl(true) runs for each. Because back returns without calling
     * super, it is not handed on through the normal key dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            setReturnUrl(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Checks run in a fixed order: name, ID present, ID format, gender, age. The first failing
     * check shows its toast and returns. Only idcard and truename are sent; gender and age just
     * gate submission.
     */
    private void auth(){
        if(mUserName.getText().length()==0){
            toastShow("请输入姓名");
            return;
        }
        if(mUserCode.getText().length()==0){
            toastShow("请输入身份证");
            return;
        }
        if(!Check_Format.IDCardValidate(mUserCode.getText().toString()).contains("ok")){
            toastShow("身份证格式输入有误");
            return;
        }
        if(mUserSex.getText().length()==0){
            toastShow("请选择性别");
            return;
        }
        if(mUserAge.getText().length()==0){
            toastShow("请选择年龄");
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("idcard",mUserCode.getText().toString());
        map.put("truename",mUserName.getText().toString());

        // On success the cached user info is refreshed, the result is marked isNull=false and the
        // screen closes. A server error shows the server's message and a network failure shows a
        // retry toast; in both cases the screen stays open.
        DataInterface.getInstance().auth(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                tcAgent("实名认证成功");
                toastShow("恭喜您，实名认证成功！");
                MYHUserUtils.getInstance().getUserInfo();
                hideSoftKeyboard();
                setReturnUrl(false);
                finish();
            }

            @Override
            public void onError(int errcode, String errmsg) {
                tcAgent("实名认证失败");
                toastShow(errmsg);
            }

            @Override
            public void onFailed(int httpStatusCode, String strContent) {
                toastShow("网络请求失败，请重试");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode== KeyEvent.KEYCODE_BACK){
            setReturnUrl(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyboard();
        setReturnUrl(true);
        finish();
    }

    /**
     * Always sets result code 1 with the boolean under "isNull"; "returnUrl" is added only when
     * one was received.
     */
    private void setReturnUrl(boolean stutas) {
        Intent intent = new Intent();
        intent.putExtra("isNull", stutas);
        if (mReturnUrl != null) {
            intent.putExtra("returnUrl", mReturnUrl);
            LogUtil.i("登录页面发送URL"+mReturnUrl);
        }
        setResult(1, intent);

    }
}
