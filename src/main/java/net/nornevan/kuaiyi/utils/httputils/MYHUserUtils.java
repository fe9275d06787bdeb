/*
 * Keeps the login cookie string in a static field mirrored to SpUtils storage under "myh_cookies",
 * loading it lazily in isLogin and getCookies and writing both in updateCookies. getUserInfo
 * fetches the profile through DataInterface without blocking and stores its raw JSON, id and true
 * name; getUserInfoCach parses that stored JSON or starts the fetch. getPersonInfo reads the first
 * MYHPerson row from the xUtils database and keeps it in the static personInfo. removePerson
 * blanks the stored values and clears both static fields.
 */
package net.nornevan.kuaiyi.utils.httputils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MYHUserUtils {
    private static MYHUserUtils mMYHUserUtils;
    public static PersonInfo personInfo;

    private static String mCookiesKey = "myh_cookies";
    public static String mCookies;


    public static MYHUserUtils getInstance() {

        // Lazy creation without locking, so the singleton assumes calls come from one thread.
        if (mMYHUserUtils == null)
            mMYHUserUtils = new MYHUserUtils();

        return mMYHUserUtils;

    }

    //cookies合法性检查
    public Boolean isLogin(Boolean isSaveLog) {
        // Only a null field triggers the storage read, so after updateCookies the stored value is
        // not read again.
        if (mCookies == null){
            mCookies = SpUtils.getStr(mCookiesKey);
        }

        if (mCookies != null) {
            // Login counts only when the cookie text names mingyihuiuserid and that cookie is not
            // set to "deleted".
            if(mCookies.contains("mingyihuiuserid")&&!mCookies.contains("mingyihuiuserid=deleted")){
                LogUtil.i("本地cookies登录判断：成功");
                return true;
            }
        }
        LogUtil.i("本地cookies登录判断：失败");
        return false;
    }

    //获取用户cookies信息 和服务器返回获取至本地的cookies对应
    public String  getCookies(){
        //优先从缓存中获取cookies
        if (mCookies == null){
            // The value loaded from storage is cached and returned, and may still be null if
            // nothing is stored.
            mCookies = SpUtils.getStr(mCookiesKey);
            return mCookies;
        }else {
            LogUtil.i("从缓存中取出cookies的操作");
            return mCookies;
        }
    }

    public void updateCookies(String cookies){
        LogUtil.i("执行缓存cookies更新操作");
        // Storage and the static field get the same value, so later reads in either place agree.
        SpUtils.setStr(mCookiesKey,cookies);
        mCookies = cookies;
    }


    public  void getUserInfo(){
        HashMap<String,String> params = new HashMap<>();
        DataInterface.getInstance().getUserInfo(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object success) {
                LogUtil.i("保存用户信息："+success.toString());

                // Stores the profile only when the response parses to a bean, so a null parse
                // leaves earlier values in place.
                UserInfoBean mUserInfoBean = JSON.parseObject(success.toString(),UserInfoBean.class);
                if (mUserInfoBean != null) {
                    SpUtils.setStr("user_info", success.toString());
                    SpUtils.setStr("user_id", mUserInfoBean.getId());
                    SpUtils.setStr("username", mUserInfoBean.getTruename());
                }
            }

            @Override
            public void onFailed(int errorcode, String error) {

            }

            @Override
            public void onError(int errorcode, String error) {
                LogUtil.i("请求结果为："+error.toString());
            }

        });
    }

    /**
     * Stored values become empty strings, not null, so isLogin reloads "" after logout and reports
     * not logged in.
     */
    public void removePerson(){

        SpUtils.setStr(mCookiesKey,"");
        SpUtils.setStr("user_info","");
        SpUtils.setStr("user_id","");
        SpUtils.setStr("username","");

        mCookies = null;
        personInfo = null;
    }


    public PersonInfo getPersonInfo() {
        // Only a non-null row is cached, so a missing row or a DbException returns null and the
        // database is queried again next call.
        if (personInfo == null) {
            try {

                MYHPerson myhPerson = x.getDb(BaseApplication.getDaoConfig()).selector(MYHPerson.class).findFirst();
                if (myhPerson != null) {
                    personInfo = myhPerson.getPersonInfo();
                    return personInfo;
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            return personInfo;
        }
        return null;
    }


    public UserInfoBean getUserInfoCach(){

        String mUserInfoStr = SpUtils.getStr("user_info");

        // Returns null when nothing is stored and starts a fetch in the background, so only a
        // later call sees the profile.
        if(mUserInfoStr != null){
            return JSON.parseObject(mUserInfoStr,UserInfoBean.class);
        }else {
            getUserInfo();
            return null;
        }

    }
}
