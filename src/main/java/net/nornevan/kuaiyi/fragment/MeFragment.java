/*
 * Drives the profile tab: on view creation, on resume and whenever it is shown again, it requests
 * the user's info, caches the raw JSON and fills in name, phone, avatar and the verification
 * label. The visibility of the login entry layout doubles as the login flag: it is set from the
 * local login check, then corrected by the async server check and by request errors, and several
 * click handlers read it to choose between opening a page and sending the user to
 * RegisterPhoneActivity. Other entries go through loginToActivityForResult, which checks local
 * login state directly.
 */
package net.nornevan.kuaiyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.MainActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.user.MyDoctorActivity;
import net.nornevan.kuaiyi.activity.user.MyHospitalActivity;
import net.nornevan.kuaiyi.activity.user.SettingActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.appinterface.OnFragmentClick;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.LBRoundImageView;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MeFragment extends BaseFragment {
    /**
     * Host-supplied handler set through setOnFragmentClick; only the order entry uses it, and it
     * is skipped while null.
     */
    private OnFragmentClick mOnFragmentClick;
    private MainActivity mMainActivity;

    @ViewInject(R.id.headImg)
    LBRoundImageView headImg;
    @ViewInject(R.id.user_name)
    TextView user_name;
    @ViewInject(R.id.user_phone)
    TextView user_phone;
    @ViewInject(R.id.user_attestation)
    TextView user_attestation;
    @ViewInject(R.id.user_my_hospital)
    RelativeLayout user_my_hospital;
    @ViewInject(R.id.logout_layout)
    LinearLayout mLoginLinearLayout;//未登录时显示的登录入口
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("未读信息");
        // Login entry visibility follows local state here, and reqData runs only when logged in,
        // unlike onViewCreated, which always requests.
        if(MYHUserUtils.getInstance().isLogin(false)){
            reqData();
            mLoginLinearLayout.setVisibility(View.GONE);
        }else{
            mLoginLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        LogUtil.i("未读信息");
        // Guarded because mMainActivity is only assigned in initView.
        if (mMainActivity != null) {
            mMainActivity.getNewCount();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("未读信息");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView sets the first login-entry state and mMainActivity; reqData then fires
        // regardless of login, and its error callbacks show the login entry.
        initView();
        initListener();
        initData();
        reqData();
    }

    @Override
    public void initView() {
        /**
         * 显示登陆或者个人信息
         */
        if(MYHUserUtils.getInstance().isLogin(false)){
            mLoginLinearLayout.setVisibility(View.GONE);
        }else{
            mLoginLinearLayout.setVisibility(View.VISIBLE);
        }
        // Cast assumes the host is MainActivity; the reference is used later to call getNewCount.
        mMainActivity = (MainActivity) getActivity();
        // The server check overrides the local result: success hides the login entry, an error
        // shows it and clears stored user data via removePerson, and a failure leaves the view as
        // set above.
        DataInterface.getInstance().isLogin_async(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                mLoginLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                mLoginLinearLayout.setVisibility(View.VISIBLE);
                MYHUserUtils.getInstance().removePerson();//清除用户数据
            }

            @Override
            public void onFailed(int time, String message) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Event({R.id.user_my_hospital, R.id.user_my_family, R.id.user_my_card, R.id.user_my_doctor
            , R.id.user_my_service, R.id.user_operation_order, R.id.setting_layout, R.id.user_order
            ,R.id.user_dianhua,R.id.user_tuwen,
            R.id.login_tv,R.id.me_userinfo_layout})
    private void setClick(View view) {
        // Each case maps a view id to a destination; pages that need a session go through
        // loginToActivityForResult or check the login entry's visibility.
        switch (view.getId()) {
            case R.id.user_my_hospital:
                loginToActivityForResult(MyHospitalActivity.class, "MyHospitalActivity");
                break;
            case R.id.user_my_family:
                loginToActivityForResult(WebViewActivity.class, "https://ms.medapp.example/services/patients.html?refer=android");
                break;
            case R.id.user_my_card:
                loginToActivityForResult(WebViewActivity.class, "https://ms.medapp.example/services/mypatients.html?refer=android");
                break;
            case R.id.user_my_doctor:
                loginToActivityForResult(MyDoctorActivity.class, "MyDoctorActivity");
                break;
            case R.id.user_my_service:
                loginToActivityForResult(WebViewActivity.class, "https://ms.medapp.example/services/services.html?refer=android");
                break;
            case R.id.user_operation_order:
                loginToActivityForResult(WebViewActivity.class, "https://ms.medapp.example/services/surgery_orderlist.html?refer=android");
                break;
            case R.id.user_order:
                // The order entry is handed to the host with index 1 instead of starting an
                // activity here.
                if (mOnFragmentClick != null) {
                    mOnFragmentClick.onClick(view, 1);
                }
                break;
            case R.id.setting_layout:
                startActivity(new Intent(myActivity, SettingActivity.class));
                break;
            case R.id.user_dianhua://点击电话
                // A hidden login entry is taken to mean logged in; otherwise the user is sent to
                // the login page instead.
                if(mLoginLinearLayout.getVisibility()==View.GONE) {
                    Intent intent = new Intent(myActivity, WebViewActivity.class);
                    intent.putExtra("isClick", true);
                    intent.putExtra("url",  "https://ms.medapp.example/services/phone_orders.html?refer=android");
                    startActivity(intent);
                }else{
                    animStartActivity(new Intent(myActivity, RegisterPhoneActivity.class));//跳到登陆页
                }
                break;
            case R.id.user_tuwen://点击图文
                if(mLoginLinearLayout.getVisibility()==View.GONE) {
                    Intent details = new Intent(myActivity, WebViewActivity.class);
                    details.putExtra("isClick", true);
                    details.putExtra("url", "https://ms.medapp.example/services/consult_orders.html?refer=android");
                    startActivity(details);
                }else{
                    animStartActivity(new Intent(myActivity, RegisterPhoneActivity.class));//跳到登陆页
                }
                break;
            case R.id.login_tv:
                //跳到登陆页面
                animStartActivity(new Intent(myActivity, RegisterPhoneActivity.class));
                break;
            case R.id.me_userinfo_layout:
                //跳到编辑个人信息
                if(mLoginLinearLayout.getVisibility()==View.GONE) {
                    Intent details = new Intent(myActivity, WebViewActivity.class);
                    details.putExtra("isClick", true);
                    details.putExtra("url", "https://passports.medapp.example/info.html?refer=android");
                    startActivity(details);
                }else{
                    animStartActivity(new Intent(myActivity, RegisterPhoneActivity.class));//跳到登陆页
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
        HashMap<String, String> tmpMap = new HashMap<>();
        DataInterface.getInstance().getUserInfo(tmpMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The raw JSON is cached under "user_info" and shown only when it parses to a bean.
                UserInfoBean personBean = JSON.parseObject(data.toString(), UserInfoBean.class);
                if (personBean != null) {
                    SpUtils.setStr("user_info", data.toString());
                    initUserInfo(personBean);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Any error or failure of the info request shows the login entry, which also
                // switches the visibility-based click handlers to the login page.
                mLoginLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int code, String message) {
                mLoginLinearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * When logged in, starts cls with isClick and the optional url extra; otherwise opens
     * RegisterPhoneActivity with the same value as returnUrl and request code 1. For the hospital
     * and doctor entries that value is a class-name string rather than a link.
     */
    private void loginToActivityForResult(Class<?> cls, String url) {
        if (MYHUserUtils.getInstance().isLogin(false)) {
                Intent intent = new Intent(myActivity, cls);
                intent.putExtra("isClick", true);
                if (url != null) {
                    intent.putExtra("url", url);
                }
                animStartActivity(intent);
        } else {
            Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
            // A null url is still put as returnUrl here, unlike the logged-in branch, which skips
            // the extra.
            intent.putExtra("returnUrl", url);
            animStartActivityForResult(intent, 1);
        }
    }

    private void initUserInfo(UserInfoBean personBean) {
        // The login entry is reset from local state on each successful load.
        if(MYHUserUtils.getInstance().isLogin(false)){
            LogUtil.i("当前已经登录");
            mLoginLinearLayout.setVisibility(View.GONE);
        }else{
            LogUtil.i("当前没有登录");
            mLoginLinearLayout.setVisibility(View.VISIBLE);
        }
        LogUtil.i("用户名"+personBean.getTruename());
        user_name.setText(personBean.getTruename());
        user_phone.setText(personBean.getPhone());
        // A picture value of 10 characters or fewer is treated as absent, so the avatar view is
        // left unchanged, e.g. for an empty or short string.
        if (personBean.getPic() != null && personBean.getPic().length() > 10) {
            AACom.displayUserHeadImage(headImg, personBean.getPic());
        }
        // Only a value of exactly 1 counts as authenticated; any other number shows the unverified
        // label.
        if (personBean.getIsAuthentication() == 1) {
            user_attestation.setText("已认证");
        } else {
            user_attestation.setText("未认证");
        }
    }

    public void setOnFragmentClick(OnFragmentClick mOnFragmentClick) {
        this.mOnFragmentClick = mOnFragmentClick;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the fragment is shown again after being hidden, since hide and show do
        // not pass through onResume.
        if (!hidden) {
            LogUtil.i("返回fragment000");
            reqData();
        }
    }
}
