/*
 * Receives WeChat callbacks for this app and turns a successful WeChat login into an app login.
 * onCreate hands the launching intent to the shared WeChat API, which calls back into onResp. For
 * an authorized login, the code is exchanged for an openid and the openid is checked against the
 * app's accounts. For a bound account, the profile is fetched and stored, then a login broadcast
 * is sent. An unbound openid opens the phone-binding screen instead, carrying the return URL this
 * activity was started with.
 */
package net.nornevan.kuaiyi.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.activity.user.v2.BindingPhoneActivity;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.bean.WXAccessTokenBean;
import net.nornevan.kuaiyi.utils.AAToast;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;

import org.xutils.common.util.LogUtil;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    /**
     * These values are compared with resp.getType(). A value of 1 selects the login branch, whose
     * response is cast to SendAuth.Resp, and 2 selects the share branch.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatches the WeChat result carried by the intent to this activity's onReq or onResp.
        BaseApplication.mWxApi.handleIntent(getIntent(), WXEntryActivity.this);
        mContext = this;
        // The return URL is used only when the openid has no account, and then it is forwarded to
        // the phone-binding screen.
        if (getIntent().getStringExtra("returnUrl") != null) {
            mReturnUrl = getIntent().getStringExtra("returnUrl");
            LogUtil.i("登录页面收到返回URL" + mReturnUrl);
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            // Brings the app to the front through its own launch intent, so the message content
            // itself is not read.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend messages are handled, and their extInfo string is shown as a toast. Any
        // other media is ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i("微信回调" + resp.errStr);
        String msgType = "";
        LogUtil.i("错误码 : " + resp.errCode);
        int type = resp.getType();
        // An errCode other than these three matches no case, so no toast appears and the activity
        // stays open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    // The cast relies on type 1 being the auth response, and its code feeds the
                    // token exchange below.
                    String code = ((SendAuth.Resp) resp).code;
                    getAccessToken(code);
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    AAToast.toastShow(getApplicationContext(), "微信分享成功");
                }
                // A share success returns here without finish(). The login path finishes later
                // from its network callbacks.
                return;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                AAToast.toastShow(getApplicationContext(), "拒绝授权微信登录");
                // falls through to the cancel message
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    msgType = "取消了微信登录";
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    msgType = "取消了微信分享";
                }
                // For a type other than 1 or 2, msgType stays empty, so an empty toast is shown
                // before finishing.
                AAToast.toastShow(getApplicationContext(), msgType);
                finish();
        }
    }

    private void getAccessToken(String code) {
        String strUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?"
                + "appid=" + "YOUR_WX_APP_ID"
                + "&secret=" + "YOUR_WX_APP_SECRET"
                + "&code=" + code
                + "&grant_type=authorization_code";
        // The reply arrives as raw text and is parsed here. onError is routed to onFailed, so both
        // paths show the same failure toast and close the activity.
        DataInterface.getInstance().getWXAccessTokenBean(strUrl, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                WXAccessTokenBean bean = JSON.parseObject(data.toString(), WXAccessTokenBean.class);
                // An error answer (errcode, errmsg) carries no openid.
                if (bean == null || bean.getOpenid() == null) {
                    onFailed(-1, data.toString());
                    return;
                }
                // The openid is saved before the bind check, so it stays stored even if that check
                // fails.
                SpUtils.setStr("user_openID", bean.getOpenid());
                bindUser(bean.getOpenid());
            }

            @Override
            public void onError(int code, String msg) {
                onFailed(code, msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                AAToast.toastShow(getApplicationContext(), "微信登录失败");
                finish();
            }
        });
    }

    private String mOpenid;
    private Context mContext;
    private String mReturnUrl;

    private void bindUser(final String openid) {
        mOpenid = openid;
        Map<String, String> oIdMap = new HashMap<>();
        oIdMap.put("openID", openid);
        oIdMap.put("openType", "2");
        // The same openType value 2 is passed on to BindingPhoneActivity below, so both requests
        // describe the openid the same way.
        DataInterface.getInstance().isThirdLogin(oIdMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i("已绑定，已登录");
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                // Code 7017 is the only answer that opens BindingPhoneActivity with the openid and
                // return URL. Any other error just shows the server's message. Both cases finish
                // this activity.
                if (code == 7017) {
                    LogUtil.i("未绑定");
                    Intent intentBind = new Intent(mContext, BindingPhoneActivity.class);
                    intentBind.putExtra("openType", 2);
                    intentBind.putExtra("Openid", openid);
                    intentBind.putExtra("returnUrl", mReturnUrl);
                    startActivity(intentBind);
                } else {
                    AAToast.toastShow(getApplication(), msg);
                }
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                AAToast.toastShow(getApplicationContext(), "微信登录失败");
                finish();
            }
        });
    }

    private void getUserInfo() {
        HashMap<String, String> maps = new HashMap<>();
        // Sends an empty parameter map. A parsed profile is stored as raw JSON plus its id and
        // true name, and user_id must be saved before bindUserID reads it.
        DataInterface.getInstance().getUserInfo(maps, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                UserInfoBean bean = JSON.parseObject(data.toString(), UserInfoBean.class);
                if (bean != null) {
                    SpUtils.setStr("user_info", data.toString());
                    SpUtils.setStr("user_id", bean.getId());
                    SpUtils.setStr("username", bean.getTruename());
                    bindUserID();
                }
                // goHome runs on every outcome, so the login broadcast is sent even when the
                // profile cannot be parsed or fetched.
                goHome();
            }

            @Override
            public void onError(int code, String msg) {
                goHome();
            }

            @Override
            public void onFailed(int code, String msg) {
                goHome();
            }
        });
    }

    private void goHome() {
        Intent intent = new Intent();
        intent.setAction("android.provider.myh.login");
        intent.putExtra("isLogin", true);
        // Only receivers holding this permission get the login broadcast.
        sendBroadcast(intent, "net.nornevan.kuaiyi.permission");
        finish();
    }

    private void bindUserID() {
        Map<String, String> oIdMap = new HashMap<>();
        // Both values come from SpUtils, and user_id was written just before in getUserInfo. The
        // result is only logged and does not hold up goHome.
        oIdMap.put("registrationid", SpUtils.getStr("registration_id"));
        oIdMap.put("userid", SpUtils.getStr("user_id"));
        DataInterface.getInstance().getMsgBind(oIdMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i("绑定极光 成功:" + result.toString());
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.i("绑定极光");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.i("绑定极光");
            }
        });
    }

    private void setReturnUrl(boolean isNull) {
        Intent in = new Intent();
        in.putExtra("isNull", isNull);
        if (mReturnUrl != null) {
            in.putExtra("returnUrl", mReturnUrl);
            LogUtil.i("登录页面发送URL" + mReturnUrl);
        }
        setResult(RETURN_MSG_TYPE_LOGIN, in);
    }
}
