/*
 * Hosts an in-app web page whose address, behaviour flags and title-bar mode come from the
 * launching Intent. initView reads the extras, rewrites the URL (tracking query parameters, host
 * swap chosen by a stored switch) and configures the WebView, and reqData loads it. Site cookies
 * held by MYHUserUtils are copied into the WebView's CookieManager before loading and again after
 * login flows. Page events drive native work: login or logout signals trigger server checks, file
 * inputs open a picker whose result returns through onActivityResult, and a result with request
 * code 1 marks the page for a reload on the next onResume.
 */
package net.nornevan.kuaiyi.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.utils.AAMethod;
import net.nornevan.kuaiyi.utils.MyWebViewClient;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ctivity_webview)
public class WebViewActivity extends BaseFragmentActivity {

    private WebView mWebView;
    @ViewInject(R.id.webview_main)
    RelativeLayout mWebViewLayout;
    @ViewInject(R.id.webview_loading)
    LinearLayout webview_loading;
    private WebSettings mWebSettings;
    // 是否显示titlebar
    private boolean mIsTitleBar = true;
    // 是否点击跳转
    private boolean mIsClick;
    // 是否使用JavaScript
    private boolean mIsJS;
    // 当前页面URL
    private String mUrl;
    private MyWebViewClient mWebViewClient;
    private CookieManager mCookieManager;
    private boolean isReplace = true;
    private String[] mCookies;
    // 测试开关
    private int switchHttps;
    /**
     * Fallback that hides the loading overlay; reqData posts it 5 seconds after each load starts,
     * so the overlay disappears even if progress never passes the threshold in onProgressChanged.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webview_loading.setVisibility(View.GONE);
        }

        ;
    };

    //5.0以下上传图片的回调
    private ValueCallback<Uri> mUploadMessage;
    //5.0以上上传图片的回调
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set when a result with request code 1 arrives; onResume then reloads and resets it to false.
     */
    private boolean mIsRefresh = false;
    /**
     * When true, initView appends the refer and appVer query parameters to the URL.
     */
    private boolean mIsRefer;
    private String mTitle;
    /**
     * Decides whether the title-bar back button and the Back key step back through page history
     * (true) or leave the activity (false).
     */
    private boolean mIsBackHtml = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reqData needs mWebView and mUrl already set; if mUrl is still null or empty it does
        // nothing.
        reqData();
    }

    @Override
    public void initView() {

        // The stored switch defaults to 1; only the values 1 and 0 change the URL in initWebView,
        // any other value leaves hosts as they are.
        switchHttps = SpUtils.getInt("app_switchHttps", 1);
        this.mWebView = (WebView) findViewById(R.id.webview);
        mWebView.requestFocusFromTouch();
        mUrl = getIntent().getStringExtra("url");
        mIsClick = getIntent().getBooleanExtra("isClick", true);
        mIsJS = getIntent().getBooleanExtra("isJS", true);
        isReplace = getIntent().getBooleanExtra("isReplace", true);
        mIsRefer = getIntent().getBooleanExtra("isRefer", true);
        mIsBackHtml = getIntent().getBooleanExtra("isBackHtml", true);
        mIsTitleBar = getIntent().getBooleanExtra("isTitleBar", true);
        if (mUrl.startsWith("myhkuaiyi://fd-doctor-homepage")) {
            String ddId = mUrl.substring(mUrl
                    .indexOf("ddid=") + 5);
            Intent intent = new Intent(myActivity, DoctorIndexActivity.class);
            intent.putExtra("ddid", ddId);
            myActivity.startActivity(intent);
            finish();
        }

        if (mUrl.startsWith("myhkuaiyi://fd-hospital-homepage")) {
            // Same extraction for hospitals: "...?hid=7" yields "7".
            String hid = mUrl.substring(mUrl
                    .indexOf("hid=") + 4);
            Intent intent = new Intent(myActivity, HospitalIndexActivity.class);
            intent.putExtra("hid", hid);
            myActivity.startActivity(intent);
            finish();
        }


        // Shows an empty page in the WebView before the real URL is loaded.
        mWebView.loadData("", "text/html", "UTF-8");
        if (mIsRefer) {
            if (!mUrl.contains("refer=android")) {
                Uri.Builder uriBuilder = Uri.parse(mUrl).buildUpon();
                uriBuilder.appendQueryParameter("refer", "android");
                mUrl = uriBuilder.toString();
            }
            if (!mUrl.contains("appVer=")) {
                Uri.Builder uriBuilder = Uri.parse(mUrl).buildUpon();
                uriBuilder.appendQueryParameter("appVer", AAMethod.getVersionName(getApplicationContext()));
                mUrl = uriBuilder.toString();
            }
        }
        if (mIsTitleBar) {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setBackOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Steps back inside the page only when there is history and mIsBackHtml allows
                    // it; otherwise the activity is left through toBack.
                    if (mWebView.canGoBack()) {
                        if (mIsBackHtml) {
                            mWebView.goBack();
                        } else {
                            toBack();
                        }
                    } else {
                        toBack();
                    }
                }
            });
            mTitleBar.setClose(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toBack();
                }
            });
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
        // Sharing is offered only on article detail pages; mTitle stays null until the first
        // onReceivedTitle, hence the wait message.
        if (this.mUrl.contains("article-detail/")) {
            this.mTitleBar.setRight_shareOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTitle != null) {
                        showShare(mUrl, mTitle, null);
                    } else {
                        toastShow("请先等待加载完成！");
                    }

                }
            });
        }
        initWebView();
    }

    private void toBack() {
        // When this activity is the last one in its task, MainActivity is started first so that
        // leaving the page does not close the app's task.
        if (!isTaskRoot()) {
            finish();
        } else {
            startActivity(new Intent(myActivity, MainActivity.class));
            finish();
        }
    }

    /**
     * Click handler registered with an empty id list, so no view is bound to it.
     */
    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void initWebView() {


        // Page clicks, link handling and the login/logout callbacks below are delegated to
        // MyWebViewClient, which also receives the http/https switch.
        mWebViewClient = new MyWebViewClient(this, mIsClick, switchHttps);
        mWebView.setWebViewClient(mWebViewClient);
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(mIsJS);
        //显示缩放按钮
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 是否保存表单数据
        mWebSettings.setSaveFormData(true);
        //设置定位
        mWebSettings.setGeolocationEnabled(true);
        //允许访问文件
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setGeolocationDatabasePath("/data/data/net.nornevan.kuaiyi/databases/");
        // 启动缓存
        mWebSettings.setDomStorageEnabled(true);
        // 隐藏缩放控件
        mWebSettings.setDisplayZoomControls(false);
        // 支持打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // On API 21 and later, plain-http resources inside an https page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.requestFocus();
        // 这行代码意思就是设置滚动时样式
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebViewClient.setUpUserInfo(new MyWebViewClient.UpUserInfo() {
            @Override
            public void upUser() {
                LogUtil.i("流程测试：更新用户信息");
                // Reads the cookies the WebView now holds for mUrl, stores them in the user
                // utility, then asks the server to confirm the login; on success getUserInfo saves
                // the profile and re-syncs cookies.
                String cookies = CookieManager.getInstance().getCookie(mUrl);
                MYHUserUtils.getInstance().updateCookies(cookies);
                isLogin(true);
            }

            @Override
            public void logout() {
                LogUtil.i("流程测试：退出登录");
               isLogin(false);
            }
        });
        // Runs before syncCookie so cookies are written for the final host. With switchHttps 1,
        // "ms.nornevan.net" becomes "m.nornevan.net" and "passports." becomes "passport."; with 0
        // the reverse mapping is applied.
        if (isReplace) {
            if (switchHttps == 1) {
                //若切换成https，同步mUrl
                mUrl = mUrl.replace("ms.nornevan.net", "m.nornevan.net");
                mUrl = mUrl.replace("passports.nornevan.net", "passport.nornevan.net");
            } else if (switchHttps == 0) {
                // 若切换成http，同步mUrl
                mUrl = mUrl.replace("m.nornevan.net", "ms.nornevan.net");
                mUrl = mUrl.replace("passport.nornevan.net",
                        "passports.nornevan.net");
                LogUtil.i("首次进入测试版URL替换" + mUrl);
            }
        }
        syncCookie();

        // 进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The overlay is shown up to 80 percent and hidden above it; at exactly 80 it is
                // still visible.
                if (newProgress > 80) {
                    webview_loading.setVisibility(View.GONE);
                } else {
                    webview_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    mTitle = title;
                    // 筛选标题用【】包围
                    String reg = "【(.*?)】";
                    Pattern p = Pattern.compile(reg);
                    Matcher m = p.matcher(title);
                    if (mTitleBar != null) {
                        // 如果用【】包围，就把这段筛选出来
                        if (m.find()) {
                            if (!m.group(1).isEmpty()) {
                                mTitleBar.setTitle(m.group(1));
                            }
                        } else {
                            LogUtil.i("正则表达式没找到匹配的");
                            mTitleBar.setTitle(title);
                        }
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Any earlier callback still waiting is answered with null before being replaced,
                // so the page is never left with an unanswered file request.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                LogUtil.i("安卓5.0以上用户点击了上传文件");
                mFilePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {

                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                    mFilePathCallback = null;
                    // Returning false after clearing the callback tells the WebView that no
                    // chooser was opened.
                    return false;
                }
                return true;
            }

            // For Android >= 4.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {

                mUploadMessage = uploadMsg;
                LogUtil.i("安卓4.1以上用户点击了上传文件");


                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                startActivityForResult(Intent.createChooser(i, "选择图片"),
                        2);

            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                LogUtil.i("webview请求onJsBeforeUnload");
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.i("webview请求onJsAlert");
                LogUtil.i("======" + url);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                return super.onCreateWindow(view, dialog, userGesture, resultMsg);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }
        });
    }

    @Override
    public void reqData() {
        // Each call schedules another 5-second overlay fallback and re-enables third-party cookies
        // before loading mUrl.
        if (!TextUtils.isEmpty(mUrl)) {
            mHandler.sendEmptyMessageDelayed(0, 5000);
            LogUtil.i("正在请求的URL:" + mUrl);
            setAcceptThirdPartyCookies();
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("返回了webview");
        // mUrl may have been replaced by a returnUrl in onActivityResult; cookies are re-synced
        // for it, history is cleared so Back cannot return to older pages, and reqData loads the
        // current mUrl.
        if (mIsRefresh) {
            mWebView.reload();
            LogUtil.i("【cookies测试】返回的webview,开始请求：" + mUrl);
            syncCookie();
            mWebView.clearHistory();
            mIsRefresh = false;
            reqData();
        }

    }

    public final void setAcceptThirdPartyCookies() {
        // Third-party cookie acceptance exists only from API 21; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    public void syncCookie() {
        // A cookie string such as "a=1; b=2" is split into "a=1" and " b=2". When the user utility
        // has no cookies, mCookies keeps its earlier value, and if it was never set the method
        // does nothing.
        if (MYHUserUtils.getInstance().getCookies() != null) {
            mCookies = MYHUserUtils.getInstance().getCookies().split(";");
        }

        if (mCookies != null) {
            if (mCookieManager == null) {
                mCookieManager = CookieManager.getInstance();

            }
            // All WebView cookies are removed before the stored ones are written, so pages only
            // see the set held by the user utility.
            mCookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(BaseApplication.getAppContext());
            }
            // Cookies are written only when mUrl belongs to the site domain; otherwise the store
            // is just left cleared.
            if (isSiteUrl(mUrl)) {
                for (String cookies : mCookies) {
                    mCookieManager = CookieManager.getInstance();
                    mCookieManager.setCookie(mUrl, cookies);
                    mCookieManager.setAcceptCookie(true);

                }
            }
            CookieSyncManager.getInstance().sync();
            LogUtil.i("【cookies测试】webView同步的url" + mUrl);
        }
    }

    private boolean isSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("nornevan.net") || host.endsWith(".nornevan.net");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放webview
        ViewParent viewParent = mWebView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        try {
            mWebView.destroy();
        } catch (Throwable ex) {

        }
        // mCookieManager is only set once syncCookie has had cookies, so in that case the WebView
        // cookie store is emptied when the page closes.
        if (mCookieManager != null) {
            mCookieManager.removeAllCookie();
        }
        mWebViewLayout.removeAllViews();
        mWebViewClient = null;
        // Drops the pending 5-second message so the handler cannot touch views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only applies when the page has history; without it the key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) { // 表示按返回键
            // 时的操作
            if (mWebView.getUrl().contains("wx.tenpay.com") || mWebView.getUrl().contains("weixin://wap/")) {

                LogUtil.i("正在请求的URL:" + mUrl);
                mWebView.loadUrl(mUrl);
                LogUtil.i("进入预定判断" + mWebView.getUrl());
            } else {

                if (mIsBackHtml) {
                    mWebView.goBack(); // 后退
                } else {
                    toBack();
                }
            }
            // Returning true consumes the key so the activity is not closed as well.
            return true; // 已处理

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        //若用户取消，取消回调函数
        LogUtil.i("返回测试：收到返回码" + requestCode);
        // A cancelled result answers any pending file callback with null, whatever the request
        // code.
        if (resultCode == RESULT_CANCELED) {
            cancelFilePathCallback();
        }
        if (intent != null) {
            // Request code 1 marks the page for reload; with the "isNull" extra the activity
            // closes instead.
            if (requestCode == 1) {
                //若需要在webview中进行刷新
                mIsRefresh = true;
                //若需要返回的URL不为空，返回URL同步URL
                String returnURL = intent.getStringExtra("returnUrl");
                if (intent.getBooleanExtra("isNull", false)) {
                    finish();
                } else {
                    if (returnURL != null) {
                        LogUtil.i("webview收到需要返回URL" + returnURL);
                        try {
                            returnURL = URLDecoder.decode(returnURL, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        LogUtil.i("webview收到需要返回URL(解码以后):" + returnURL);
                        // syncCookie runs here with the previous mUrl, before it is replaced; the
                        // new URL is loaded later by onResume.
                        syncCookie();
                        mUrl = returnURL;


                    }
                }
            } else if (requestCode == 2) {
                //若用户选择了文件，进行文件的赋值处理
                mIsRefresh = false;
                // From API 21 the framework parses the result into a Uri array; older versions
                // pass on the single Uri from the Intent's data.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        mFilePathCallback = null;

                    }
                } else {
                    LogUtil.i("选择图片已返回" + intent.getData());
                    if (mUploadMessage != null) {
                        Uri uri = intent.getData();
                        mUploadMessage.onReceiveValue(uri);
                        mUploadMessage = null;
                    }

                }
            }
        }
    }

    //若用户取消上传,取消回调函数
    private void cancelFilePathCallback() {
        // Only one callback is answered per call: the single-Uri one is checked first, and the
        // array callback is reached only when it is null.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * Returns the URL as rewritten so far, including appended parameters, host swaps and any
     * returnUrl taken over.
     */
    public String getUrl() {

        return mUrl;
    }

    private void getUserInfo() {

        // The request is sent with an empty parameter map.
        HashMap<String, String> param = new HashMap<String, String>();
        DataInterface.getInstance().getUserInfo(param, new OnResponseListener() {

            @Override
            public void onSuccess(Object response) {
                // The response text is parsed into UserInfoBean and, when parsing yields an
                // object, saved raw under "user_info" together with the id and real name; cookies
                // are re-synced in every success case.
                UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
                if (userInfoBean != null) {

                    SpUtils.setStr("user_info", response.toString());
                    SpUtils.setStr("user_id", userInfoBean.getId());
                    SpUtils.setStr("username", userInfoBean.getTruename());
                }
                syncCookie();


            }

            @Override
            public void onError(int errCode, String msg) {


            }

            @Override
            public void onFailed(int errCode, String msg) {
            }

        });


    }

    /**
     * isLogin chooses what happens after the server confirms the session: true fetches the user
     * profile, false starts the server logout.
     */
    private void isLogin(final boolean isLogin) {
        HashMap<String, String> param = new HashMap<String, String>();
        DataInterface.getInstance().isLogin(param, new OnResponseListener() {

            @Override
            public void onSuccess(Object response) {
                //登录成功（验证凭证是否过期）
                LogUtil.i("流程测试：验证登录" + response.toString());
                if (isLogin) {
                    //登录
                    getUserInfo();
                } else {
                    //退出登录
                    WebViewActivity.this.logout();
                }

            }

            @Override
            public void onError(int errCode, String msg) {
                //未登录
                LogUtil.i("流程测试：验证登录" + msg);
                // Both error paths treat the user as not logged in and clear the local user
                // record.
                MYHUserUtils.getInstance().removePerson();

            }

            @Override
            public void onFailed(int errCode, String msg) {
                LogUtil.i("流程测试：验证登录" + msg);
                MYHUserUtils.getInstance().removePerson();
            }

        });


    }

    private void logout() {

        HashMap<String, String> param = new HashMap<String, String>();
        // Local user data is cleared only when the server confirms the logout; errors and failures
        // leave it unchanged.
        DataInterface.getInstance().logout(param, new OnResponseListener() {

            @Override
            public void onSuccess(Object response) {
                //退出登录
                LogUtil.i("流程测试：退出成功");
                MYHUserUtils.getInstance().removePerson();

            }

            @Override
            public void onError(int errCode, String msg) {
                //未成功退出登录
            }

            @Override
            public void onFailed(int errCode, String msg) {
                //未成功退出登录

            }

        });


    }


    /**
     * Both remaining lifecycle hooks have empty bodies; all setup happens in initView and
     * initWebView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


}
