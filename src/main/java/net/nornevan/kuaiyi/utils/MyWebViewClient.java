/*
 * Steers navigation inside a WebViewActivity. shouldOverrideUrlLoading turns custom-scheme links
 * into native screens or callbacks, hands chat and payment links to outside apps, tags portal URLs
 * with refer and appVer, swaps hosts by switchHttps and then loads the page itself. Login cookies
 * from MYHUserUtils, split on ';', are pushed into the WebView CookieManager for portal hosts
 * before navigation, on each intercepted request and when a page finishes. Login and logout links
 * reach the activity through UpUserInfo, which must be set with setUpUserInfo, or those links are
 * not caught.
 */
package net.nornevan.kuaiyi.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.HospitalIndexActivity;
import net.nornevan.kuaiyi.activity.user.ChangePwdActivity;
import net.nornevan.kuaiyi.activity.user.RealNameAuthActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

import org.xutils.common.util.LogUtil;

public class MyWebViewClient extends WebViewClient {
    private CookieManager mCookieManager;

    /**
     * When false, shouldOverrideUrlLoading still claims every URL it sees but never loads any.
     */
    private boolean isClick;
    private WebViewActivity mContext;
    /**
     * A value of 1 rewrites the ms and passports hosts to m and passport, 0 does the reverse, and
     * any other value leaves hosts as they are.
     */
    private int switchHttps;
    private UpUserInfo mUpUserInfo;

    /**
     * Referer for payment-page loads; it holds the site of the most recent matching navigation and
     * starts at the ms host.
     */
    private String wxPayRefererUrl = "https://ms.medportal.example";
    private String[] mCookies;

    public MyWebViewClient(WebViewActivity context, boolean isClick, int switchHttps) {
        mContext = context;
        this.isClick = isClick;
        this.switchHttps = switchHttps;
        // Without stored cookies mCookies stays null, and both sync methods skip setting cookies
        // until syncCookie finds some.
        if (MYHUserUtils.getInstance().getCookies() != null) {
            mCookies = MYHUserUtils.getInstance().getCookies().split(";");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i("准备请求的URL地址：" + url);
        LogUtil.i("【cookies测试】进入内部跳转：" + url);
        // Returning true marks the URL as handled, so action links like this are never loaded as
        // pages.
        if (url.contains("myhaction://loginok") && mUpUserInfo != null) {//登陆成功
            mUpUserInfo.upUser();
            return true;
        }
        if (url.contains("myhaction://logout") && mUpUserInfo != null) {
            mUpUserInfo.logout();
            return true;
        }
        if (url.contains("myhkuaiyi://fd-doctor-homepage")) {//调到医生空间
            // The id is all the text after the first 'ddid=', so any later parameters stay
            // attached; for ...?ddid=42 the extra is '42'.
            String ddid = url.substring(url.indexOf("ddid=") + 5);
            Intent intent_d = new Intent(mContext, DoctorIndexActivity.class);
            intent_d.putExtra("ddid", ddid);
            mContext.startActivity(intent_d);
            return true;
        }
        if (url.contains("myhkuaiyi://fd-hospital-homepage")) {//调到医院空间
            // Here 4 is the length of 'hid='; as above, the id runs to the end of the URL.
            String hid = url.substring(url.indexOf("hid=") + 4);
            Intent intent_h = new Intent(mContext, HospitalIndexActivity.class);
            intent_h.putExtra("hid", hid);
            mContext.startActivity(intent_h);
            return true;
        }
        // Close has no return, so after finish() the URL still runs through the checks below.
        if (url.contains("myhaction://close")) {// 关闭页面
            mContext.finish();
        }
        if (url.contains("passport.medportal.example/?ReturnUrl=")) {// 改变登录链接的形式
            String sufix = url.substring(41);
            url = url.replace("//", "/");
            LogUtil.i("请求的后缀地址" + sufix);
        }
        // Each branch of this chain returns true, so these links never load in the WebView; when
        // the matching app is missing, a toast is shown instead.
        if (url.contains("wpa.qq.com") || url.contains("mqqwpa://")) {// 跳转QQ
            if (AACom.isQQClientAvailable()) {
                LogUtil.i("客户端已经安装QQ");
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(it);
            } else {
                mContext.toastShow("您的手机没有安装QQ");
            }
            return true;
        } else if (url.contains("weixin://wap/")) {// 判断是否有安装微信
            if (AACom.isWeixinAvilible(BaseApplication.getAppContext())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
            } else {
                mContext.toastShow("您的手机还没有安装微信");
            }
            return true;
        } else if (url.contains("myhkuaiyi://uc-realname")) {// 跳转到实名认证
            Intent intent = new Intent(mContext, RealNameAuthActivity.class);
            mContext.startActivityForResult(intent, 1);
            return true;
        } else if (url.contains("myhkuaiyi://uc-changepassword/")) {// 跳转到修改密码
            Intent intent = new Intent(mContext, ChangePwdActivity.class);
            mContext.startActivity(intent);
            return true;
        }
        // Portal pages other than the mall host and payment pages get refer=android and the app
        // version appended once each; the contains checks stop repeats when the tagged URL comes
        // back. A URL ending ?x=1 becomes ?x=1&refer=android&appVer=<versionName>.
        if (url.contains(".medportal.example/")
                && !url.contains("mall.medportal.example")
                && !url.contains("wx.tenpay.com")) {
            if (!url.contains("refer=android")) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("refer", "android");
                url = builder.toString();
            }
            if (!url.contains("appVer=")) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("appVer", AAMethod.getVersionName(mContext.getApplicationContext()));
                url = builder.toString();
            }
        }

        if (switchHttps == 1) {
            url = url.replace("ms.medportal.example", "m.medportal.example")
                    .replace("passports.medportal.example", "passport.medportal.example");
        } else if (switchHttps == 0) {
            url = url.replace("m.medportal.example", "ms.medportal.example")
                    .replace("passport.medportal.example", "passports.medportal.example");
        }

        // Cookies are set for the final, rewritten URL before it is loaded, so the first request
        // carries the session.
        syncCookie(url);
        // SSO login pages open the native registration screen instead; returnUrl is the text after
        // the first '?ReturnUrl=', which is 11 characters long, and isLogin is true only for the
        // vue login path.
        if (url.contains("medportal.example/login.html") && !url.contains("service_reg.html")) {
            //拦截SSO登陆
            Intent intent = new Intent(mContext, RegisterPhoneActivity.class);
            String returnUrl = url.substring(url.indexOf("?ReturnUrl=") + 11);
            if (!url.isEmpty()) {
                LogUtil.i("需要返回的URL地址:" + returnUrl);
                intent.putExtra("returnUrl", returnUrl);
            }
            if (url.contains("medportal.example/vue/login/")) {
                intent.putExtra("isLogin", true);
            } else {
                intent.putExtra("isLogin", false);
            }
            mContext.startActivityForResult(intent, 1);
            return true;
        } else if (url.contains("m.haodf.com")) {
            wxPayRefererUrl = "https://m.haodf.com";
        } else if (url.contains("ms.medportal.example")) {
            wxPayRefererUrl = "https://ms.medportal.example";
        } else if (url.contains("www.weimaipay.com")) {
            wxPayRefererUrl = "https://www.weimaipay.com";
        }

        if (isClick) {
            //支付宝跳转
            if (url.contains("alipays://platformapi")) {
                // The link is parsed as an intent URI and marked BROWSABLE with its component
                // cleared, so the system picks a handler; any failure to parse or launch is
                // ignored.
                try {
                    Uri alipassUri = Uri.parse(url);
                    Intent alipassIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    alipassIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    alipassIntent.setComponent(null);
                    mContext.startActivity(alipassIntent);
                } catch (Exception e) {

                }
            } else if (url.contains("wx.tenpay.com")) {
                //通过Referer头标识发起请求的页面
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", wxPayRefererUrl);
                view.loadUrl(url, extraHeaders);
                return true;
            } else {
                LogUtil.i("最终请求的URL:" + url);
                view.loadUrl(url);
            }
        }
        // Every path that reaches here claims the URL; it was loaded above only when isClick is
        // set.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.getUrl().toString();
            syncaxCookie(url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Both overloads only push cookies; returning the base result lets the WebView fetch the
        // resource normally.
        syncaxCookie(url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    //重写WebViewClient中的onPageFinished(WebView view, String url)方法
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        syncCookie(url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load, so no page with a failing certificate is
        // shown.
        handler.cancel(); // 证书无效时不继续加载
    }

    /**
     * Refreshes mCookies from MYHUserUtils, then for portal URLs sets each piece for that URL and
     * flushes once at the end. A stored value 'a=1; b=2' becomes two setCookie calls, 'a=1' and '
     * b=2', with the leading space kept.
     */
    private void syncCookie(String url) {
        if (MYHUserUtils.getInstance().getCookies() != null) {
            mCookies = MYHUserUtils.getInstance().getCookies().split(";");
        }
        if (mCookies != null && isMedportalUrl(url)) {
            for (String cookie : mCookies) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.createInstance(BaseApplication.getAppContext());
                }
                mCookieManager = CookieManager.getInstance();
                mCookieManager.setAcceptCookie(true);
                mCookieManager.setCookie(url, cookie);
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Compares the parsed host in lower case, so the portal domain and its subdomains pass, while
     * a URL that names it only in the path or query does not; a null URL or one without a host
     * gives false.
     */
    private static boolean isMedportalUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("medportal.example") || host.endsWith(".medportal.example");
    }

    /**
     * Unlike syncCookie, it uses mCookies as last loaded without re-reading MYHUserUtils and skips
     * the final sync; it runs for every intercepted resource request.
     */
    public void syncaxCookie(String url) {
        if (isMedportalUrl(url)) {
            if (mCookies != null) {
                for (String cookie : mCookies) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        CookieSyncManager.createInstance(BaseApplication.getAppContext());
                    }
                    mCookieManager = CookieManager.getInstance();
                    mCookieManager.setCookie(url, cookie);
                    mCookieManager.setAcceptCookie(true);
                }
            }
        }
    }

    /**
     * upUser is called for the loginok action link and logout for the logout link.
     */
    public interface UpUserInfo {
        void logout();

        void upUser();
    }

    public void setUpUserInfo(UpUserInfo upUserInfo) {
        this.mUpUserInfo = upUserInfo;
    }

}
