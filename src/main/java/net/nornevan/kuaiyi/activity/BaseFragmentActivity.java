/*
 * Abstract base screen that the app's activities extend. Its onCreate fixes portrait orientation,
 * hides the title and action bar, and runs view injection. It then finds the shared title bar and
 * calls setListener, initNet, initView, initListener and initData in that order. It also offers
 * helpers for animated navigation, toasts, keyboard hiding, a reusable message dialog, sharing and
 * analytics. Page-timing and event analytics are sent only while the stored privacy-agreement flag
 * is true. reqData is declared abstract, but the base never calls it, so each subclass decides
 * when to load.
 */
package net.nornevan.kuaiyi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.AAToast;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.widget.AppTitleBar;
import net.nornevan.kuaiyi.widget.MsgDialog;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class BaseFragmentActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Looked up by the id app_title_bar after injection; it stays null on layouts without that
     * view, which setListener checks for.
     */
    protected AppTitleBar mTitleBar;
    /**
     * Always this activity; it is set in onCreate and again in onResume, and is used as the
     * context for navigation, dialogs and transition animations.
     */
    public Activity myActivity;
    //com.baidu.location
    public LocationClient mLocationClient;
    public String bundleData = "bundleData";
    /**
     * Created by the first showDialog call and reused by later calls; onResume dismisses it
     * whenever it exists.
     */
    public MsgDialog mDialog;
    public boolean reqShowAlert = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and the injection that sets the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Injection applies the subclass's @ContentView layout and @ViewInject fields, so it must
        // run before the title bar lookup and before initView touches injected views.
        x.view().inject(this);

        reqShowAlert = true;
        myActivity = this;
        mTitleBar = (AppTitleBar) findViewById(R.id.app_title_bar);
        // The location client is built only when the application reports the location SDK as
        // initialised; otherwise mLocationClient stays null.
        if (BaseApplication.getInstance().isBaiduInit)
            initLocation();

        // By the time initData runs, initView has already read its inputs and initListener has
        // attached handlers; subclasses such as FeedbackListActivity rely on this order.
        setListener();
        initNet();
        initView();
        initListener();
        initData();
    }

    private void initNet() {
        // A missing connection only produces a toast; the hooks after initNet still run.
        if (!AACom.isNet()){
            toastShow("没有网络连接，请检查网络设置");
        }
    }

    @Override
    protected void onPause() {
        // Page timing is reported under the concrete subclass's simple name, and only once the
        // privacy flag is stored as true; onResume opens the matching page entry.
        if (SpUtils.getBool("is_agree_privacy")) TalkingDataSDK.onPageEnd(this, getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (SpUtils.getBool("is_agree_privacy")) TalkingDataSDK.onPageBegin(this, getClass().getSimpleName());
        super.onResume();
        myActivity = this;
        // A dialog left open when the activity went to the background is closed on return.
        if (mDialog != null)
            mDialog.dismiss();
    }

    public abstract void initView();

    public abstract void initData();//数据加载

    public abstract void reqData();//数据请求

    public abstract void initListener();

    public void goback(View view) {
        myActivity.finish();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 返回按钮点击事件
     */
    protected void setListener() {
        if (mTitleBar != null) {
            // Back on the title bar closes the screen, hides the keyboard and plays the back
            // animation, the same pair that animFinish and the hardware back key use.
            mTitleBar.setBackOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    myActivity.finish();
                    hideSoftKeyboard();
                    myActivity.overridePendingTransition(R.anim.fragment_back_enter, R.anim.fragment_back_exit);
                }
            });
        }
    }


    protected void hideSoftKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard can only be hidden through a focused view's window token, so nothing
            // happens without focus; any exception is printed instead of thrown.
            if (getCurrentFocus() != null && inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void animStartActivity(Class activity) {
        Intent intent = new Intent(myActivity, activity);
        startActivity(intent);
        // The animation pair must follow the start call to replace the default transition; every
        // animStart helper uses the same enter/exit pair.
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animStartActivityForResult(Class activity, int requestCode) {
        Intent intent = new Intent(myActivity, activity);
        startActivityForResult(intent, requestCode);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animStartActivity(Intent it) {
        startActivity(it);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animFinish() {
        finish();
        myActivity.overridePendingTransition(R.anim.fragment_back_enter, R.anim.fragment_back_exit);
    }

    /**
     * Precondition: editId names an EditText in this activity's layout. Whitespace-only text
     * counts as empty, so "  " gives true and " a" gives false.
     */
    public boolean isEditEmpty(int editId) {
        EditText editText = (EditText) myActivity.findViewById(editId);
        if (editText.getText().toString().trim().equals("")) return true;
        return false;
    }

    public void toastShow(String text) {
        AAToast.toastShow(getApplicationContext(), text);
    }

    private void hideKeyboard() {
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Configures the client but does not start it: high-accuracy mode, bd09ll coordinates, a fix
     * every 1000 ms with GPS, plus address, description and POI list. If setup throws, the client
     * is reset to null, so callers must null-check mLocationClient.
     */
    private void initLocation() {
        try {
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            clientOption.setCoorType("bd09ll");
            clientOption.setScanSpan(1000);
            clientOption.setIsNeedAddress(true);
            clientOption.setOpenGps(true);
            clientOption.setLocationNotify(true);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setIsNeedLocationPoiList(true);
            clientOption.setIgnoreKillProcess(false);
            clientOption.setEnableSimulateGps(false);
            clientOption.setIsNeedAddress(true);
            mLocationClient.setLocOption(clientOption);
        } catch (Exception e) {
            LogUtil.i("百度定位异常：" + e.getMessage());
            mLocationClient = null;
        }
    }

    /**
     * 广告统计
     */
    public void AdCount(String username, String id) {
        DataInterface.getInstance().setAdCount(username, id);
    }

    //非列表对话框，点击事件是确定按钮
    public void showDialog(String msg_title, String msg, View.OnClickListener button_listener) {
        // Both showDialog variants only fill in the shared dialog's title, message and buttons.
        // Here the left button carries the confirm action, and the right cancel button gets no
        // listener.
        if (mDialog == null) {
            mDialog = new MsgDialog(myActivity, R.style.add_dialog);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setDialog_title(msg_title);
        mDialog.setDialog_msg(msg);
        mDialog.setDialog_left_btn("确定", button_listener);
        mDialog.setDialog_right_btn("取消", null);
    }

    /**
     * msg must hold at least four entries, read as title, message, left button label and right
     * button label; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void showDialog(String[] msg, View.OnClickListener leftbutton_listener, View.OnClickListener rightbutton_listener) {
        if (mDialog == null) {
            mDialog = new MsgDialog(myActivity, R.style.add_dialog);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setDialog_title(msg[0]);
        mDialog.setDialog_msg(msg[1]);
        mDialog.setDialog_left_btn(msg[2], leftbutton_listener);
        mDialog.setDialog_right_btn(msg[3], rightbutton_listener);
    }

    /**
     * 分享
     *
     * @param url      分享链接
     * @param msg_info 分享内容
     * @param imgUrl   分享图片
     */
    public void showShare(String url, String msg_info, String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl(url);
        oks.setText(msg_info);
        // When no image URL is given, a fixed fallback image URL is used so the share still
        // carries a picture.
        if (imgUrl != null)
            oks.setImageUrl(imgUrl);
        else
            oks.setImageUrl("http://img.example/upload/1802/27/1437281439.png");
        oks.setUrl(url);
        oks.setComment("示例应用");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        // Each share outcome (success, error or cancel) is reported to the user only as a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                toastShow("分享成功!");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                toastShow("分享错误！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                toastShow("分享已取消！");
            }
        });
        oks.show(this);
    }

    /**
     * 注册登录事件统计
     */
    public void tcAgent(String id) {
        // Sends the registration/login event with the given id as its only parameter and a value
        // of 0.0; it does nothing until the privacy flag is true.
        if (SpUtils.getBool("is_agree_privacy")) {
            Map<String, Object> map = new HashMap<>();
            map.put("注册登录", id);
            TalkingDataSDK.onEvent(getApplicationContext(), "注册登录", 0.0, map);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the screen finishes with the back animation instead of the
        // default handling, and every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animFinish();
            myActivity.overridePendingTransition(R.anim.fragment_back_enter, R.anim.fragment_back_exit);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
