/*
 * Shows one hospital's detail page, with its header, tags, services, disease marks, feedback and a
 * paged list of articles. The hospital id comes from the intent in initView, and every request
 * sends it, so initView must run before reqData. reqData loads the hospital; only when that
 * succeeds does RequestArticle load article page 1, and later pages are appended by upRequest on
 * load-more. mPage, mPages and mArtclesListBean carry the paging state between these calls. The
 * title bar toggles a favorite through requestFavorite, and the phone row opens a number list that
 * dials once the CALL_PHONE permission is granted.
 */
package net.nornevan.kuaiyi.activity.appointment.hospital;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.FeedbackListActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.adapter.HospitalEvaluateListAdapter;
import net.nornevan.kuaiyi.adapter.HospitalEvaluateMarkListAdapter;
import net.nornevan.kuaiyi.adapter.HospitalServiceListAdapter;
import net.nornevan.kuaiyi.adapter.NewsListAdapter;
import net.nornevan.kuaiyi.appinterface.ScrollViewListener;
import net.nornevan.kuaiyi.bean.ArtclesListBean;
import net.nornevan.kuaiyi.bean.FavBean;
import net.nornevan.kuaiyi.bean.HospitalInfo;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.FavoriteManager;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.LoadingToastView;
import net.nornevan.kuaiyi.widget.MsgDialog;
import net.nornevan.kuaiyi.widget.ObservableScrollView;
import net.nornevan.kuaiyi.widget.ReftreshHeaderView;
import net.nornevan.kuaiyi.widget.SuspendBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hospital_index)
public class HospitalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Local favorites record, updated whenever the server reports a hospital as favorited or a
     * toggle succeeds.
     */
    private FavoriteManager mFavoriteManager;
    /**
     * Built on the first showDialog call and reused after that.
     */
    private MsgDialog mMsgDialog;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the CALL_PHONE request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Kept as a field so the item-click callback can dismiss the dialog it belongs to.
     */
    private AlertDialog alertDialog1;
    /**
     * Hospital id from the "hid" intent extra; it goes into every request, the traffic page URL
     * and the adapters.
     */
    private String mHid;
    /**
     * Last article page loaded. Load-more raises it before upRequest, and a failed request lowers
     * it again.
     */
    private int mPage;
    /**
     * Total article pages reported by the server; load-more stops once mPage reaches it.
     */
    private int mPages;
    /**
     * Created on the first non-empty article result, then refreshed through notifyData.
     */
    private NewsListAdapter mNewsListAdapter;
    /**
     * Current favorite state, which decides whether requestFavorite sends mode "del" or "add".
     */
    private boolean mIsFav;
    /**
     * Null until the hospital request succeeds, so share, the phone row and the permission result
     * all check it first.
     */
    private HospitalInfo mHospitalInfo;
    /**
     * Accumulated article list: RequestArticle replaces it and upRequest appends each new page's
     * data to it.
     */
    private ArtclesListBean mArtclesListBean;

    /**
     * The view fields below are filled from the layout by xUtils injection.
     */
    @ViewInject(R.id.title_bar)
    SuspendBar title_bar;
    @ViewInject(R.id.article_list)
    RecyclerView article_list;
    @ViewInject(R.id.hospital_server_list)
    RecyclerView hospital_server_list;
    @ViewInject(R.id.hospital_evaluate)
    RecyclerView hospital_evaluate;
    @ViewInject(R.id.hospital_evaluate_mark)
    RecyclerView hospital_evaluate_mark;
    @ViewInject(R.id.hospital_name)
    TextView hospital_name;
    @ViewInject(R.id.hospital_address)
    TextView hospital_address;
    @ViewInject(R.id.hospital_phone)
    TextView hospital_phone;
    @ViewInject(R.id.hospital_notification)
    TextView hospital_notification;
    @ViewInject(R.id.hospital_property)
    TextView hospital_property;
    @ViewInject(R.id.authentication)
    TextView authentication;
    @ViewInject(R.id.authentication2)
    TextView authentication2;
    @ViewInject(R.id.authentication3)
    TextView authentication3;
    @ViewInject(R.id.doctor_list_refreshLayout)
    SmartRefreshLayout doctor_list_refreshLayout;
    @ViewInject(R.id.hospital_img)
    ImageView hospital_img;
    @ViewInject(R.id.article_layout)
    RelativeLayout article_layout;
    @ViewInject(R.id.article_title_text)
    TextView article_title_text;
    @ViewInject(R.id.loading)
    LoadingToastView loading;
    @ViewInject(R.id.not_more)
    TextView not_more;
    @ViewInject(R.id.hospital_notification_layout)
    RelativeLayout hospital_notification_layout;
    @ViewInject(R.id.scrollView)
    ObservableScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the hospital request straight away; the article list loads only after it
        // succeeds.
        reqData();
    }

    @Override
    public void initView() {
        mHid = getIntent().getStringExtra("hid");
        // Pull-to-refresh reloads the whole page through reqData.
        doctor_list_refreshLayout.setRefreshHeader(new ReftreshHeaderView(myActivity));
        doctor_list_refreshLayout.setEnableAutoLoadmore(true);
        // Services use two columns and disease marks use four, while feedback and articles are
        // plain vertical lists.
        hospital_server_list.setLayoutManager(new GridLayoutManager(myActivity, 2));
        hospital_evaluate_mark.setLayoutManager(new GridLayoutManager(myActivity, 4));
        hospital_evaluate.setLayoutManager(new LinearLayoutManager(myActivity));
        article_list.setLayoutManager(new LinearLayoutManager(myActivity));
        // With nested scrolling off, the list scrolls as part of the outer ObservableScrollView
        // instead of on its own.
        article_list.setNestedScrollingEnabled(false);
        mFavoriteManager = new FavoriteManager();
    }

    @Override
    public void initListener() {
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                LogUtil.i("滑动监听:x==" + x + ";y==" + y + ";oldx==" + oldx + ";oldy==" + oldy);
                // The vertical scroll offset drives the title bar's colour alpha, so the bar
                // changes as the page moves.
                title_bar.setColorAlpha(y);
            }
        });

        doctor_list_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes right away, not when reqData's response comes back.
                // The articles restart at page 1, so load-more is on again.
                refreshlayout.finishRefresh();
                doctor_list_refreshLayout.setEnableLoadmore(true);
                // The "no more" footer is hidden again because paging starts over.
                not_more.setVisibility(View.GONE);
                reqData();
            }
        });
        title_bar.setLeftButtonClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        title_bar.setRight_button1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favoriting needs a logged-in user; otherwise the login/register dialog opens.
                if (!MYHUserUtils.getInstance().isLogin(false))
                    showDialog("您尚未登录，请登录康宁");
                else
                    requestFavorite(mHid);
            }
        });
        title_bar.setRight_button2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share does nothing until hospital info has loaded, since the URL, title and
                // picture come from it.
                if (mHospitalInfo != null)
                    showShare(mHospitalInfo.getUrl(), mHospitalInfo.getHtitle(), mHospitalInfo.getHpic());
            }
        });
        doctor_list_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more indicator closes at once, before upRequest answers.
                refreshlayout.finishLoadmore();
                // Example: with mPage 1 and mPages 3, page 2 is requested. Once mPage reaches 3,
                // load-more is switched off and the "no more" footer appears.
                if (mPage < mPages) {
                    mPage += 1;    //页码+1
                    upRequest();
                } else {
                    doctor_list_refreshLayout.setEnableLoadmore(false);
                    not_more.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * xUtils routes clicks on the listed view ids to setClick.
     */
    @Event({R.id.hospital_address_layout, 2131296606, R.id.hospital_phone_layout, R.id.hospital_evaluate_more})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.hospital_address_layout:
                Intent addressIntent = new Intent(myActivity, WebViewActivity.class);
                // Opens the hospital's traffic page in the in-app web view, with a URL built from
                // mHid.
                addressIntent.putExtra("url", "https://m.hospital-portal.example/hospital_" + mHid + "/traffic.html");
                startActivity(addressIntent);
                break;
            case R.id.hospital_phone_layout:
                // The dialog lists every number of the hospital; it only opens once hospital info
                // has loaded.
                if (mHospitalInfo != null)
                    showListAlertDialog(mHospitalInfo.getPhone());
                break;
            case R.id.hospital_evaluate_more:
                Intent evaluateIntent = new Intent(myActivity, FeedbackListActivity.class);
                // The feedback list screen receives the same hospital id.
                evaluateIntent.putExtra("hid", mHid);
                startActivity(evaluateIntent);
                break;
        }
    }

    @Override
    public void reqData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("hid", mHid);
        DataInterface.getInstance().getHospitallInfo(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // Only success fills the screen. onError and onFailed take the loading view away and
                // show the message.
                mHospitalInfo = JSON.parseObject(object.toString(), HospitalInfo.class);
                initHospital(mHospitalInfo);
                // Articles are requested only after the hospital data has filled the page, so a
                // failed hospital request leaves the article section unloaded.
                RequestArticle();
            }

            @Override
            public void onError(int status, String msg) {
                loading.setVisibility(View.GONE);
                toastShow(msg);
            }

            @Override
            public void onFailed(int status, String msg) {
                loading.setVisibility(View.GONE);
                toastShow(msg);
            }
        });
    }

    private void initHospital(final HospitalInfo hospitalInfo) {
        hospital_name.setText(hospitalInfo.getHtitle());
        title_bar.setTitle(hospitalInfo.getHtitle());
        // A fav value of 1 means the server has this hospital as a favorite, so the local record
        // and the title bar star are brought in line with it.
        if (hospitalInfo.getFav() == 1) {
            mIsFav = true;
            FavBean favBean = new FavBean();
            favBean.setId(hospitalInfo.getHid());
            mFavoriteManager.addHospitalFavorite(favBean);
            title_bar.isFav(true);
        } else {
            mIsFav = false;
            title_bar.isFav(false);
        }
        if (hospitalInfo.getHpic() != null)
            AACom.displayFitImage(hospital_img, hospitalInfo.getHpic(), R.drawable.test_hospital_img);
        // Up to three attributes fill the three tag views in order. Any further entries are
        // ignored, and tag views with no entry keep their layout visibility.
        if (hospitalInfo.getAttr() != null && hospitalInfo.getAttr().size() > 0) {

            for (int i = 0; i < hospitalInfo.getAttr().size(); i++) {
                if (i == 0) {
                    authentication.setText(hospitalInfo.getAttr().get(i));
                    authentication.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    authentication2.setText(hospitalInfo.getAttr().get(i));
                    authentication2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    authentication3.setText(hospitalInfo.getAttr().get(i));
                    authentication3.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each property is wrapped in brackets and joined, so ["A", "B"] becomes "[A][B]" and an
        // empty list gives an empty text.
        String properties = "";
        for (String property : hospitalInfo.getProperty()) {
            properties += "[" + property + "]";
        }
        hospital_property.setText(properties);
        hospital_address.setText("地址：" + hospitalInfo.getAddress());
        // The page shows only the first phone's display text; the full list is used by the call
        // dialog.
        hospital_phone.setText("医院电话：" + hospitalInfo.getPhone().get(0).getShowPhone());
        if (hospitalInfo.getNotice() != null) {
            hospital_notification.setText(hospitalInfo.getNotice().getTitle());
            // The click handler captures hospitalInfo, so it opens the notice URL from this
            // response.
            hospital_notification_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myActivity, WebViewActivity.class);
                    intent.putExtra("url", hospitalInfo.getNotice().getUrl());
                    startActivity(intent);
                }
            });
        } else {
            // Without a notice the whole notification row is hidden, not just left empty.
            hospital_notification_layout.setVisibility(View.GONE);
        }
        hospital_server_list.setNestedScrollingEnabled(false);
        // Each adapter gets the hospital id, and the services adapter also gets the hospital
        // title, for use by its items.
        hospital_server_list.setAdapter(new HospitalServiceListAdapter(this, hospitalInfo.getServices(), mHid, hospitalInfo.getHtitle()));
        hospital_evaluate_mark.setNestedScrollingEnabled(false);
        hospital_evaluate_mark.setAdapter(new

                HospitalEvaluateMarkListAdapter(myActivity,
                hospitalInfo.getDiseases(), mHid));
        hospital_evaluate.setNestedScrollingEnabled(false);
        hospital_evaluate.setAdapter(new

                HospitalEvaluateListAdapter(myActivity,
                hospitalInfo.getDiseasesFeedback(), mHid));
        // The loading view goes away only after every section has been filled.
        loading.setVisibility(View.GONE);

    }


    private void feedback() {
        HashMap<String, String> params = new HashMap<String, String>();
        DataInterface.getInstance().getFeedbackList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onError(int status, String msg) {

            }

            @Override
            public void onFailed(int status, String msg) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Always asks for page 1 with 20 items, so a refresh resets paging and replaces the
     * accumulated list. Errors are ignored and the article section stays as it was.
     */
    private void RequestArticle() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("hid", mHid);
        params.put("pagesize", "20");
        params.put("page", "1");
        DataInterface.getInstance().getArtclesList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                mArtclesListBean = JSON.parseObject(object.toString(), ArtclesListBean.class);
                // mPage and mPages come from the response, not from the request, and they bound
                // later load-more calls.
                mPage = mArtclesListBean.getPage();
                mPages = mArtclesListBean.getPages();
                initArtcles(mArtclesListBean);
            }

            @Override
            public void onError(int status, String msg) {

            }

            @Override
            public void onFailed(int status, String msg) {

            }
        });
    }

    private void initArtcles(ArtclesListBean mArtclesListBean) {
        // The record count is compared as the string "0"; an empty or missing result hides the
        // article section, turns off load-more and shows the "no more" footer.
        if (mArtclesListBean == null || mArtclesListBean.getRecordcount().equals("0")) {
            article_layout.setVisibility(View.GONE);
            doctor_list_refreshLayout.setEnableLoadmore(false);
            not_more.setVisibility(View.VISIBLE);
        } else {
            // The adapter is built once; later calls hand it the same accumulated bean through
            // notifyData.
            if (mNewsListAdapter == null) {
                mNewsListAdapter = new NewsListAdapter(mArtclesListBean);
                article_list.setAdapter(mNewsListAdapter);
            } else {
                mNewsListAdapter.notifyData(mArtclesListBean);
            }
        }

    }

    /**
     * 收藏
     */
    private void requestFavorite(String hid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("hid", hid);
        // The request mode follows the current state, so one button both adds and removes the
        // favorite.
        if (mIsFav)
            params.put("mode", "del");
        else
            params.put("mode", "add");
        DataInterface.getInstance().getFav(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // On success the local record, the star and mIsFav flip to the opposite state, so
                // the next tap sends the other mode.
                if (mIsFav) {
                    FavBean bean = new FavBean();
                    bean.setId(mHid);
                    mFavoriteManager.delHospitalFavorite(bean);
                    toastShow("收藏取消！");
                    mIsFav = false;
                    title_bar.isFav(false);
                } else {
                    FavBean bean = new FavBean();
                    bean.setId(mHid);
                    mFavoriteManager.addHospitalFavorite(bean);
                    title_bar.isFav(true);
                    toastShow("收藏成功！");
                    mIsFav = true;
                    title_bar.isFav(true);
                }
            }

            @Override
            public void onError(int status, String msg) {
                // A message containing "重复" (duplicate) is taken to mean the hospital is already a
                // favorite, so it is recorded locally and the star is shown.
                if (msg.contains("重复")) {
                    FavBean bean = new FavBean();
                    bean.setId(mHid);
                    mFavoriteManager.addHospitalFavorite(bean);
                    title_bar.isFav(true);
                } else if (msg.contains("不存在")) {
                    showDialog("您尚未登录，请登录康宁");
                }
            }

            @Override
            public void onFailed(int status, String msg) {

            }
        });
    }

    /**
     * Loads page mPage and appends it to the list from RequestArticle. It is only reached through
     * load-more, which needs mPages set by that first response, so mArtclesListBean already
     * exists. For example, page 2 adds its up to 20 items after the first 20.
     */
    private void upRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("hid", mHid);
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", "20");
        DataInterface.getInstance().getArtclesList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                ArtclesListBean artclesListBean = JSON.parseObject(object.toString(), ArtclesListBean.class);
                mPage = artclesListBean.getPage();
                mPages = artclesListBean.getPages();
                // New items go into the existing list, so the adapter keeps every page loaded so
                // far.
                List<ArtclesListBean.DataBean> list = mArtclesListBean.getData();
                list.addAll(artclesListBean.getData());
                mArtclesListBean.setData(list);
                initArtcles(mArtclesListBean);
            }

            @Override
            public void onError(int status, String msg) {
                mPage -= 1;    // the page is asked again by the next load-more
            }

            @Override
            public void onFailed(int status, String msg) {
                // Same rollback as onError, so a later load-more asks for this page again.
                mPage -= 1;
            }
        });
    }

    public void showListAlertDialog(final List<HospitalInfo.PhoneBean> items) {
        // The labels are the display texts, and a click dials getPhone of the item at the same
        // index.
        String[] phoneLabels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            phoneLabels[i] = items.get(i).getShowPhone();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话：");
        builder.setItems(phoneLabels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i("点击了电话" + which);
                call(items.get(which).getPhone());
                // The dialog is dismissed through the saved field after the dial attempt.
                alertDialog1.dismiss();

            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * With CALL_PHONE granted, the dialer opens with the number filled in. If a rationale is due,
     * app settings open so the user can grant the permission there; otherwise the permission is
     * requested and onRequestPermissionsResult answers.
     */
    private void call(String phone) {
        // 检查拨号权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                toastShow("请授权！");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            // 打开拨号界面
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // Starts the dialer in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showDialog(String title) {
        // Settings, texts and button handlers are applied again on every call, so the one dialog
        // can show different titles.
        if (mMsgDialog == null)
            mMsgDialog = new MsgDialog(myActivity, R.style.add_dialog);
        mMsgDialog.setCanceledOnTouchOutside(false);
        mMsgDialog.setDialog_title(title);
        mMsgDialog.setDialog_msg("若您没有康宁账户，请先注册(免费)");
        // Both buttons open RegisterPhoneActivity; "isLogin" true chooses login and false chooses
        // registration, and each closes the dialog.
        mMsgDialog.setDialog_left_btn("快速登录", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                mMsgDialog.dismiss();

            }
        });
        mMsgDialog.setDialog_right_btn("免费注册", new android.view.View.OnClickListener() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // An empty results array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mHospitalInfo != null)
                        showListAlertDialog(mHospitalInfo.getPhone());
                } else {
                    toastShow("授权失败！");
                }
                return;
            }
        }
    }
}
