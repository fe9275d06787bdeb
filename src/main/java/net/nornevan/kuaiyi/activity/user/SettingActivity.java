/*
 * Settings screen whose rows open web pages in WebViewActivity and whose logout button ends the
 * session. Login state comes from MYHUserUtils.isLogin(false): it decides once in initView whether
 * the logout button is shown, and again at click time whether the account page may open. Logout
 * calls the backend through DataInterface; only a successful reply clears the stored user with
 * removePerson and closes the screen.
 */
package net.nornevan.kuaiyi.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.utils.AAToast;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.AppTitleBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseFragmentActivity {

    private final int title_setting = R.id.setting_title;

    @ViewInject(R.id.logout_btn)
    Button mLogoutBtn;
    @ViewInject(R.id.setting_title)
    AppTitleBar mTitleBar;


    @Override
    public void initView() {

        mTitleBar.setTitle("设置");
        mTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checked only when the view is set up, so the button does not reappear or hide if login
        // state changes while this screen is open.
        if (!MYHUserUtils.getInstance().isLogin(false)) {
            mLogoutBtn.setVisibility(View.GONE);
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

    }

    /**
     * 请求数据
     *
     */
    @Override
    public void reqData() {

    }


    /**
     * Each row builds a WebViewActivity intent with a "url" plus boolean flags ("isClick",
     * "isTitleBar", "isBackHtml") read by that activity. Help and about set only "isClick", while
     * feedback and account also turn "isTitleBar" off.
     */
    @Event(value = {R.id.logout_btn, R.id.setting_help_layout, R.id.setting_suggest_layout, R.id.setting_about_layout,R.id.setting_account_layout})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.logout_btn:
                logout();
                break;
            case R.id.setting_suggest_layout:
                Intent intent1 = new Intent(myActivity, WebViewActivity.class);
                intent1.putExtra("isClick", true);
                intent1.putExtra("isTitleBar", false);
                intent1.putExtra("isBackHtml", false);
                intent1.putExtra("url", "https://site.healthapp.example/services/sitefeedback.html?refer=android");
                startActivity(intent1);
                break;
            case R.id.setting_help_layout:

                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("isClick", true);
                intent.putExtra("url", "https://site.healthapp.example/services/help.html?refer=android");
                startActivity(intent);
                break;
            case R.id.setting_about_layout:
                Intent intent2 = new Intent(myActivity, WebViewActivity.class);
                intent2.putExtra("isClick", true);
                intent2.putExtra("url", "http://site.healthapp.example/services/about.html?refer=android");
                startActivity(intent2);
                break;
            case R.id.setting_account_layout:
                // Login is checked again at click time, so the account page opens only for a
                // logged-in user; otherwise a toast asks them to log in first.
                if(MYHUserUtils.getInstance().isLogin(false)){
                    Intent intent3 = new Intent(myActivity, WebViewActivity.class);
                    intent3.putExtra("isTitleBar", false);
                    intent3.putExtra("isClick", true);
                    intent3.putExtra("url", "https://accounts.healthapp.example/info.html?refer=android");
                    startActivity(intent3);
                }else {
                    AAToast.toastShow(getApplicationContext(), "您尚未登录，请先登录再操作");
                }
                break;
        }

    }

    /**
     * 退出登录
     */
    private void logout() {
        // Sends an empty parameter map. Local user data is removed only in onSuccess; errors and
        // network failures are ignored, so the user stays logged in locally and the screen stays
        // open.
        HashMap<String, String> map = new HashMap<>();
        DataInterface.getInstance().logout(map, new OnResponseListener() {

            @Override
            public void onSuccess(Object data) {
                toastShow("成功退出账号！");
                MYHUserUtils.getInstance().removePerson();
                finish();
            }

            @Override
            public void onError(int errcode, String errmsg) {

            }

            @Override
            public void onFailed(int httpStatusCode, String strContent) {

            }
        });

    }
}
