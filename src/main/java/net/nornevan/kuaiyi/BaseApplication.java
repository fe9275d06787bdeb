/*
 * Keeps the process-wide entry points. onCreate records the single instance, then starts xUtils
 * (its debug logging follows Config.LOG) and the image loader with default settings, while the
 * WeChat API object and the Baidu flag are set only when initThirdParty runs. getDaoConfig builds
 * the database settings on first use and returns that same object to every later caller.
 */
package net.nornevan.kuaiyi;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.nornevan.kuaiyi.utils.httputils.Config;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The application: the app's own libraries (xUtils, the image loader) start with the process; the
 * third-party services start in initThirdParty, which WelcomeActivity calls once privacy is agreed.
 */
public class BaseApplication extends Application {
    //微信开放平台的应用ID，与WXEntryActivity换取access_token时使用的一致
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Shared WeChat API handle; it stays null until initThirdParty has run, so code that reads it
     * must run after that call.
     */
    public static IWXAPI mWxApi;
    private static BaseApplication mInstance;
    /**
     * Created on the first getDaoConfig call: database file kuaiyi.db at schema version 1.
     */
    private static DbManager.DaoConfig mDaoConfig;
    public boolean isBaiduInit = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the libraries start, so getInstance and getAppContext work for the rest of
        // the app once onCreate has begun.
        mInstance = this;
        x.Ext.init(this);
        x.Ext.setDebug(Config.LOG);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    public static DbManager.DaoConfig getDaoConfig() {
        if (mDaoConfig == null) {
            mDaoConfig = new DbManager.DaoConfig().setDbName("kuaiyi.db").setDbVersion(1);
        }
        return mDaoConfig;
    }

    /**
     * 初始化第三方组件（同意隐私政策之后）：微信登录与分享、百度定位
     */
    public void initThirdParty() {
        // The null check makes repeated calls harmless, because the API is created and registered
        // only the first time.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            mWxApi.registerApp(WX_APP_ID);
        }
        isBaiduInit = true;
    }
}
