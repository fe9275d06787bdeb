/*
 * Shows one hospital's details and lets a logged-in user add it to or remove it from favorites.
 * The "hid" intent extra drives everything: initView reads it and checks the local favorite store
 * to set the title bar's favorite state. initData sends the hid to the server, parses the JSON
 * reply into a HospitalContentBean and renders it through initInfo. The favorite button checks
 * login, then requestFavorite asks the server to add or delete. Only on a server reply does it
 * update the local store, mIsFav and the title bar together. initData and the favorite request
 * both rely on mHid having been set by initView.
 */
package net.nornevan.kuaiyi.activity.appointment.hospital;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.bean.FavBean;
import net.nornevan.kuaiyi.bean.HospitalContentBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.FavoriteManager;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.MsgDialog;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hospital_info)
public class HospitalInfoActivity extends BaseFragmentActivity {
    @ViewInject(R.id.hospital_img)
    ImageView  hospital_img;
    @ViewInject(R.id.hospital_grade)
    TextView   hospital_grade;
    @ViewInject(R.id.hospital_info)
    TextView   hospital_info;
    @ViewInject(R.id.hospital_title)
    TextView hospital_title;

    /**
     * Local favorite store, kept in step with the server only after the server replies.
     */
    private FavoriteManager mFavoriteManager;
    private String mHid;
    /**
     * Tracks whether this hospital is currently a favorite. requestFavorite uses it to choose
     * "del" or "add", and it is flipped only in the response callbacks.
     */
    private boolean mIsFav;
    /**
     * Created on first use and reused for every later prompt.
     */
    private MsgDialog mMsgDialog;
    private HospitalContentBean mContentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        // mHid is null when the extra is absent. In that case the favorite state is not looked up,
        // the title bar keeps its default, and initData sends no request.
        mHid = getIntent().getStringExtra("hid");
        mFavoriteManager = new FavoriteManager();
        FavBean favBean = new FavBean();
        if (mHid != null) {
            favBean.setId(mHid);
            if (mFavoriteManager.isFavHospital(favBean)) {
                mIsFav = true;
                mTitleBar.isFav(true);
            } else {
                mTitleBar.isFav(false);
                mIsFav = false;
            }
        }
    }

    @Override
    public void initListener() {
        mTitleBar.setFav(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets the login/registration prompt, and no server
                // request is sent.
                if (!MYHUserUtils.getInstance().isLogin(false)) {
                    showDialog("您尚未登录，请登录安康网");
                } else {
                    requestFavorite(mHid);
                }

            }
        });
    }

    @Event({})
    private void setClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void initData() {
        // A missing hid skips the content request, so the views keep their layout defaults.
        if (mHid != null) {
            Map<String, String> map = new HashMap<>();
            map.put("hid", mHid);
            DataInterface.getInstance().getHospitallContent(map, new OnResponseListener() {
                @Override
                public void onSuccess(Object result) {
                    LogUtil.i("请求成功"+result);

                    mContentBean = JSON.parseObject(result.toString(),HospitalContentBean.class);
                    initInfo(mContentBean);

                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    LogUtil.i("请求出错"+errorCode+errorMessage);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    LogUtil.i("请求失败"+errorCode+errorMessage);

                }
            });

        }
    }


    /**
     * The parameter shadows the field of the same name, and values are read from the bean passed
     * in. A null bean changes nothing on screen.
     */
    private void initInfo(HospitalContentBean mContentBean) {
        if(mContentBean!=null){
            AACom.displayFitImage(hospital_img,mContentBean.getHpic(),R.drawable.item_hospital);
            hospital_title.setText(mContentBean.getHtitle());
            // Builds two labelled lines, one for level and one for type. A null or empty kind
            // leaves its label with nothing after it. For example, kind1 "三甲" with kind2 null
            // gives "医院等级：三甲\n医院性质：".
            String grade= "" ;
            if(mContentBean.getKind1()!=null&&!mContentBean.getKind1().isEmpty()){
                grade+="医院等级："+mContentBean.getKind1()+"\n";
            }else {
                grade+="医院等级：\n";
            }
            if(mContentBean.getKind2()!=null&&!mContentBean.getKind2().isEmpty()){
                grade+="医院性质："+mContentBean.getKind2();
            }else {
                grade+="医院性质：";
            }
             hospital_grade.setText(grade);
            // An absent content field shows as empty text.
            if (mContentBean.getContent() == null) {
                mContentBean.setContent("");
            }
            hospital_info.setText(Html.fromHtml(mContentBean.getContent().trim()));
            // From API 24 on, fromHtml takes a mode flag and FROM_HTML_MODE_LEGACY is passed.
            // Older versions only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                hospital_info.setText(Html.fromHtml(mContentBean.getContent().trim(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                hospital_info.setText(Html.fromHtml(mContentBean.getContent().trim()));
            }
        }
    }

    /**
     * The request mode follows the current state: a favorite sends "del", and a non-favorite sends
     * "add".
     */
    private void requestFavorite(String hid) {
        Map<String, String> map = new HashMap<>();
        map.put("hid", hid);
        if (mIsFav) {
            map.put("mode", "del");
        } else {
            map.put("mode", "add");
        }
        DataInterface.getInstance().getFav(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                // mIsFav is read again when the reply arrives, so success reverses whichever state
                // chose the mode. The local store is only touched when mHid is non-null.
                if (mIsFav) {
                    if (mHid != null) {
                        FavBean fov = new FavBean();
                        fov.setId(mHid);
                        mFavoriteManager.delHospitalFavorite(fov);
                    }
                    toastShow("收藏取消！");
                    mIsFav = false;
                    mTitleBar.isFav(false);
                } else {
                    if (mHid != null) {
                        FavBean fov = new FavBean();
                        fov.setId(mHid);
                        mFavoriteManager.addHospitalFavorite(fov);
                    }
                    mTitleBar.isFav(true);
                    toastShow("收藏成功！");
                    mIsFav = true;
                    mTitleBar.isFav(true);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Already favorited on the server: sync the local state
                if (errorMessage.contains("重复")) {
                    FavBean fov = new FavBean();
                    fov.setId(mHid);
                    mFavoriteManager.addHospitalFavorite(fov);
                    mIsFav = true;
                    mTitleBar.isFav(true);
                } else if (errorMessage.contains("不存在")) {
                    showDialog("您尚未登录，请登录安康网");
                }
            }


            // Request failures leave the favorite state as it was and show nothing.
            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void reqData() {
    }

    /**
     * Only the title depends on the caller, while the body text and buttons are the same every
     * time. Both buttons open RegisterPhoneActivity and differ only in the isLogin extra, which is
     * true for the login button and false for the register button. Each button dismisses the
     * dialog after starting the activity.
     */
    private void showDialog(String msg) {
        if (mMsgDialog == null) {
            mMsgDialog = new MsgDialog(myActivity, R.style.add_dialog);
        }
        mMsgDialog.setCanceledOnTouchOutside(false);
        mMsgDialog.setDialog_title(msg);
        mMsgDialog.setDialog_msg("若您没有安康网账户，请先注册(免费)");
        mMsgDialog.setDialog_left_btn("快速登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                mMsgDialog.dismiss();
            }
        });
        mMsgDialog.setDialog_right_btn("免费注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
                intent.putExtra("isLogin", false);
                startActivity(intent);
                mMsgDialog.dismiss();
            }
        });
        mMsgDialog.show();
    }
}
