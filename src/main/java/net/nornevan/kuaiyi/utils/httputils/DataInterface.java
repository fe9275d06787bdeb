/*
 * Shared client for the app's HTTP API. Each endpoint method passes its form map to post, which
 * stamps ts, signs the sorted parameters into tk, attaches the stored cookie string and hands the
 * request to send. send disables the library's own cookie handling and gives each request a fresh
 * Result. Result captures Set-Cookie headers in afterRequest, merges them into the stored cookies
 * once the body arrives, then unwraps the ret/msg/data envelope for the listener.
 * getWXAccessTokenBean bypasses signing, cookies and the envelope.
 */
package net.nornevan.kuaiyi.utils.httputils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.nornevan.kuaiyi.utils.OnResponseListener;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

/**
 * 接口请求：参数以表单 POST 到 API.getMainName() + 路径，写入 ts/tk，带上登录 cookies 并保存服务器返回的 cookies，
 * 拆开 {"ret":0,"msg":"...","data":...}：ret 为 0 时 onSuccess(data 的 JSON 文本)，否则 onError(ret, msg)；
 * 请求本身失败时 onFailed(HTTP 状态码 或 -1, 原因)。回调都在主线程。
 */
public class DataInterface {
    private static DataInterface mDataInterface;

    /**
     * Created on the first call and reused after; the instance holds no per-request state, since
     * each request gets its own Result.
     */
    public static DataInterface getInstance() {
        if (mDataInterface == null)
            mDataInterface = new DataInterface();
        return mDataInterface;
    }

    /**
     * Changes the caller's map in place: tk is removed, then ts and a new tk are added, so the map
     * afterwards holds exactly what was sent.
     */
    private void post(String path, Map<String, String> params, OnResponseListener listener) {
        // Dropping tk first keeps an old signature out of the signed text when the same map is
        // sent again.
        params.remove("tk");
        // ts is Unix time in seconds and becomes part of the signed text.
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sign = new StringBuilder();
        // TreeMap sorts by key so the signature does not depend on HashMap order: {adid=5, type=1,
        // ts=1700000000} signs "adid=5&ts=1700000000&type=1&", trailing '&' included.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // tk is the MD5 of that text; it is added after signing so it never feeds into itself, and
        // is sent with the other fields.
        params.put("tk", MD5.md5(sign.toString()));
        RequestParams request = new RequestParams(API.getMainName() + path);
        for (Map.Entry<String, String> e : params.entrySet()) {
            request.addBodyParameter(e.getKey(), e.getValue());
        }
        // Cookies go out by hand from the stored string; an empty or null string sends no Cookie
        // header.
        String cookies = MYHUserUtils.getInstance().getCookies();
        if (cookies != null && !cookies.isEmpty()) request.setHeader("Cookie", cookies);
        send(HttpMethod.POST, request, true, listener);
    }

    /**
     * envelope selects whether the body is unwrapped from ret/msg/data and whether Set-Cookie is
     * saved.
     */
    private void send(HttpMethod method, RequestParams request, boolean envelope, OnResponseListener listener) {
        // With the library's cookie handling off, the string kept by MYHUserUtils and merged by
        // saveCookies is the only cookie source for both sending and storing.
        request.setUseCookie(false);
        // A new Result per request keeps one response's Set-Cookie headers from reaching another
        // request.
        x.http().request(method, request, new Result(envelope, listener));
    }

    /**
     * Serves as both the result callback and, through RequestInterceptListener, the hook that sees
     * the raw request where response headers are read.
     */
    private static class Result implements Callback.CommonCallback<String>, RequestInterceptListener {
        private final boolean envelope;
        private final OnResponseListener listener;
        /**
         * Filled in afterRequest, before onSuccess runs; stays null when the response had no
         * Set-Cookie header.
         */
        private List<String> setCookies;

        Result(boolean envelope, OnResponseListener listener) {
            this.envelope = envelope;
            this.listener = listener;
        }

        @Override
        public void beforeRequest(UriRequest request) {
        }

        @Override
        public void afterRequest(UriRequest request) {
            // No headers means nothing to capture and setCookies stays null.
            Map<String, List<String>> headers = request.getResponseHeaders();
            if (headers == null) return;
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                // Header names are compared ignoring case; if more than one key matches, the last
                // one seen wins.
                if ("Set-Cookie".equalsIgnoreCase(e.getKey())) setCookies = e.getValue();
            }
        }

        @Override
        public void onSuccess(String body) {
            // Cookies are saved for every enveloped call that reaches onSuccess, even with a null
            // listener or a non-zero ret, and before the listener runs, so a request started from
            // inside the callback already sends them.
            if (envelope && setCookies != null) saveCookies(setCookies);
            // Calls made without a listener, such as setAdCount, stop here.
            if (listener == null) return;
            if (!envelope) {
                listener.onSuccess(body);
                return;
            }
            JSONObject result;
            try {
                // A body that is not JSON throws here and is reported as onFailed(-1, parser
                // message).
                result = JSON.parseObject(body);
            } catch (RuntimeException e) {
                listener.onFailed(-1, e.getMessage());
                return;
            }
            // An empty body parses to null and is reported as a failure, not as success with no
            // data.
            if (result == null) {
                listener.onFailed(-1, "empty response");
            } else if (result.getIntValue("ret") == 0) {
                Object data = result.get("data");
                // data is turned back into JSON text for the listener to parse:
                // {"ret":0,"data":[1,2]} delivers "[1,2]", and a missing or null data delivers
                // "{}".
                listener.onSuccess(data == null ? "{}" : JSON.toJSONString(data));
            } else {
                // msg may be null when the server sends a non-zero ret without a message.
                listener.onError(result.getIntValue("ret"), result.getString("msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // isOnCallback marks an exception thrown from inside this callback's own handlers; it
            // is only logged so the listener is not told twice about one response, and with no
            // listener every failure is only logged.
            if (listener == null || isOnCallback) {
                LogUtil.e("请求失败", ex);
            } else if (ex instanceof HttpException) {
                // HTTP errors pass their status code, such as 404 or 500.
                listener.onFailed(((HttpException) ex).getCode(), ex.getMessage());
            } else {
                // Every other failure, such as no network or a timeout, arrives as -1 with the
                // exception's message.
                listener.onFailed(-1, ex.getMessage());
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    //把 Set-Cookie 的 name=value 合并进 "k=v;k2=v2" 形式的本地 cookies
    private static void saveCookies(List<String> setCookies) {
        // Merging example: stored "a=1;b=2" and header "b=3; Path=/" give pairs a=1, b=2, b=3; the
        // LinkedHashMap keeps a's position, lets b=3 overwrite b=2 in place, and "a=1;b=3" is
        // stored.
        String old = MYHUserUtils.getInstance().getCookies();
        List<String> pairs = new ArrayList<>(Arrays.asList((old == null ? "" : old).split(";")));
        // Only the leading name=value part of each header is kept; attributes like Path or Expires
        // are dropped.
        for (String header : setCookies) pairs.add(header.split(";")[0]);
        Map<String, String> jar = new LinkedHashMap<>();
        for (String pair : pairs) {
            // Pairs with no '=' are skipped, which drops the blank entry from an empty stored
            // string; splitting at the first '=' keeps any '=' inside a value.
            if (pair.contains("=")) jar.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
        }
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : jar.entrySet()) {
            // Pairs are joined with ";" and no space, the same form split apart at the top of this
            // method.
            joined.append(joined.length() == 0 ? "" : ";").append(e.getKey()).append('=').append(e.getValue());
        }
        MYHUserUtils.getInstance().updateCookies(joined.toString());
    }

    //微信 access_token：原样返回 JSON，无 ret/data 外壳；设置了 Config.SERVER 时发往本机
    public void getWXAccessTokenBean(String url, OnResponseListener listener) {
        // When Config.SERVER is set, the regex swaps the leading scheme and host of url for it and
        // keeps the path and query; with envelope false the raw body goes to the listener and no
        // Set-Cookie is saved.
        send(HttpMethod.GET, new RequestParams(Config.SERVER == null ? url : url.replaceFirst("^https?://[^/]+", Config.SERVER)), false, listener);
    }

    //广告统计 type："0" 展示，"1" 点击
    public void setAdCount(String adid, String type) {
        // No listener is passed, so a success is dropped and a failure only logged.
        Map<String, String> params = new HashMap<>();
        params.put("adid", adid);
        params.put("type", type);
        post(API.AD_CLICK_COUNT, params, null);
    }

    /**
     * Same endpoint as isLogin, but always with an empty map, so only ts and tk are sent.
     */
    public void isLogin_async(OnResponseListener listener) { post(API.USER_ISLOGIN, new HashMap<String, String>(), listener); }

    /**
     * This and every endpoint method below only pairs an API path with post, so each modifies the
     * caller's map as post does and reports through the same envelope rules.
     */
    public void getCofigInfo(Map<String, String> params, OnResponseListener listener) { post(API.ONLINE_CONFIG, params, listener); }
    public void getAdLaunch(Map<String, String> params, OnResponseListener listener) { post(API.AD_LAUNCH, params, listener); }
    public void getHomeInfo(Map<String, String> params, OnResponseListener listener) { post(API.HOME_INFO, params, listener); }
    public void getListsIndex(Map<String, String> params, OnResponseListener listener) { post(API.HOME_OFFICE_LIST, params, listener); }
    public void getArtclesCates(Map<String, String> params, OnResponseListener listener) { post(API.ARTCLES_CATES, params, listener); }
    public void getArtclesList(Map<String, String> params, OnResponseListener listener) { post(API.ARTICLES_LISTS, params, listener); }

    public void isLogin(Map<String, String> params, OnResponseListener listener) { post(API.USER_ISLOGIN, params, listener); }
    public void getUserInfo(Map<String, String> params, OnResponseListener listener) { post(API.USER_INFO, params, listener); }
    public void logout(Map<String, String> params, OnResponseListener listener) { post(API.USER_LOGOUT, params, listener); }
    public void checkPhone(Map<String, String> params, OnResponseListener listener) { post(API.USER_PHONE_ISREGIST, params, listener); }
    public void sendBut(Map<String, String> params, OnResponseListener listener) { post(API.USER_SENDBUT, params, listener); }
    public void loginByPhone(Map<String, String> params, OnResponseListener listener) { post(API.USER_LOGINBYPHONE, params, listener); }
    public void userSend(Map<String, String> params, OnResponseListener listener) { post(API.USER_USERSEND, params, listener); }
    public void haveSendCode(Map<String, String> params, OnResponseListener listener) { post(API.USER_HAVESENDCODE, params, listener); }
    public void login(Map<String, String> params, OnResponseListener listener) { post(API.USER_LOGIN, params, listener); }
    public void isThirdLogin(Map<String, String> params, OnResponseListener listener) { post(API.USER_THIRD_LOGIN, params, listener); }
    public void thirdLoginBind(Map<String, String> params, OnResponseListener listener) { post(API.USER_THIRD_BIND, params, listener); }
    public void getMsgBind(Map<String, String> params, OnResponseListener listener) { post(API.MSG_BIND, params, listener); }
    public void auth(Map<String, String> params, OnResponseListener listener) { post(API.USER_AUTH, params, listener); }
    public void sendForgetCode(Map<String, String> params, OnResponseListener listener) { post(API.USER_CODE_FORGET, params, listener); }
    public void forgetPwd(Map<String, String> params, OnResponseListener listener) { post(API.USER_PWD_FORGET, params, listener); }
    public void getImgCode(Map<String, String> params, OnResponseListener listener) { post(API.IMAGE_CODE, params, listener); }
    public void imgCode(Map<String, String> params, OnResponseListener listener) { post(API.IMAGE_IMGCODE, params, listener); }
    public void verifyImgCode(Map<String, String> params, OnResponseListener listener) { post(API.IMAGE_CODE_VIRIFY, params, listener); }
    public void sendRegistCode(Map<String, String> params, OnResponseListener listener) { post(API.USER_CODE_SEND, params, listener); }
    public void verifyCode(Map<String, String> params, OnResponseListener listener) { post(API.USER_CODE_VERIFY, params, listener); }
    public void regist(Map<String, String> params, OnResponseListener listener) { post(API.USER_REGIST, params, listener); }

    public void getCityList(Map<String, String> params, OnResponseListener listener) { post(API.CITY_LIST, params, listener); }
    public void getHotCity(Map<String, String> params, OnResponseListener listener) { post(API.CITY_HOT, params, listener); }
    public void getHospitalFilters(Map<String, String> params, OnResponseListener listener) { post(API.HOSPITAL_FILTER, params, listener); }

    public void getHospitalList(Map<String, String> params, OnResponseListener listener) { post(API.HOSPITAL_LIST, params, listener); }
    public void getHospitalAd(Map<String, String> params, OnResponseListener listener) { post(API.HOSPITAL_AD, params, listener); }
    public void getHospitalAppointed(Map<String, String> params, OnResponseListener listener) { post(API.HOSPITAL_APPOINT, params, listener); }
    public void getHospitallInfo(Map<String, String> params, OnResponseListener listener) { post(API.HOSPITAL_INFO, params, listener); }
    public void getHospitallContent(Map<String, String> params, OnResponseListener listener) { post(API.HOSPITAL_CONTENT, params, listener); }
    public void getDepartList(Map<String, String> params, OnResponseListener listener) { post(API.HOSPITAL_DEPARTS, params, listener); }
    public void getFav(Map<String, String> params, OnResponseListener listener) { post(API.UCENTER_INDEX_FAV, params, listener); }
    public void getMyHospitals(Map<String, String> params, OnResponseListener listener) { post(API.USER_MY_HOSPITALS, params, listener); }
    public void getFeedbackList(Map<String, String> params, OnResponseListener listener) { post(API.FEEDBACK_LISTS, params, listener); }

    public void getDoctorExtend(Map<String, String> params, OnResponseListener listener) { post(API.DOCTOR_EXTEND, params, listener); }
    public void getOfficeDoctor(Map<String, String> params, OnResponseListener listener) { post(API.OFFICE_DOCTOR, params, listener); }
    public void getDiseases(Map<String, String> params, OnResponseListener listener) { post(API.DOCTOR_DISEASES, params, listener); }
    public void getDoctorTitles(Map<String, String> params, OnResponseListener listener) { post(API.DOCTOR_TITLES, params, listener); }
    public void getDoctorSearchLists(Map<String, String> params, OnResponseListener listener) { post(API.DOCTOR_SEARCH_LISTS, params, listener); }
    public void getDoctorList(Map<String, String> params, OnResponseListener listener) { post(API.DOCTTOR_LIST, params, listener); }
    public void getDoctorInfo(Map<String, String> params, OnResponseListener listener) { post(API.DOCTOR_INFO, params, listener); }
    public void getDoctors(Map<String, String> params, OnResponseListener listener) { post(API.USER_MY_DOCTORS, params, listener); }

    public void getSearch(Map<String, String> params, OnResponseListener listener) { post(API.SEARCH_ALL, params, listener); }

    public void getOrderList(Map<String, String> params, OnResponseListener listener) { post(API.ORDER_LIST, params, listener); }
    public void getMsgNewMultiCount(Map<String, String> params, OnResponseListener listener) { post(API.MSG_NEWMULTICOUNT, params, listener); }
    public void getMsgType(Map<String, String> params, OnResponseListener listener) { post(API.MSG_TYPE, params, listener); }
    public void getMsgList(Map<String, String> params, OnResponseListener listener) { post(API.MSG_LIST, params, listener); }
    public void getMsgView(Map<String, String> params, OnResponseListener listener) { post(API.MSG_VIEW, params, listener); }
}
