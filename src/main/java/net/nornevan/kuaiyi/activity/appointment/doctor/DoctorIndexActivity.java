/*
 * Shows a doctor's profile page, loaded from the server in a chain of requests. reqData fetches
 * the doctor's info, and intDoctor fills the header, service grid, address list and disease tags
 * from it. intDoctor then starts the feedback request, and a successful info load also starts the
 * article request. Pull-to-refresh runs the whole chain again, and load-more appends the next
 * article page through upRequest. Service, address and favorite actions check the user's login
 * state first; screens started for a result send back a returnUrl, which onActivityResult opens in
 * a web view.
 */
package net.nornevan.kuaiyi.activity.appointment.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.FeedbackListActivity;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.user.RealNameAuthActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.adapter.DoctorAddressAdapter;
import net.nornevan.kuaiyi.adapter.DoctorEvaluateListAdapter;
import net.nornevan.kuaiyi.adapter.DoctorEvaluateMarkListAdapter;
import net.nornevan.kuaiyi.adapter.DoctorService2ListAdapter;
import net.nornevan.kuaiyi.adapter.NewsListAdapter;
import net.nornevan.kuaiyi.appinterface.ScrollViewListener;
import net.nornevan.kuaiyi.bean.ArtclesListBean;
import net.nornevan.kuaiyi.bean.DoctorInfo;
import net.nornevan.kuaiyi.bean.FavBean;
import net.nornevan.kuaiyi.bean.FeedbackBean;
import net.nornevan.kuaiyi.bean.UserInfoBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.FavoriteManager;
import net.nornevan.kuaiyi.utils.LBRoundImageView;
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

@ContentView(R.layout.activity_doctor_index)
public class DoctorIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.headImg)
    LBRoundImageView headImg;
    @ViewInject(R.id.doctor_index_img_layout)
    LinearLayout doctor_index_img_layout;
    @ViewInject(R.id.doctor_name)
    TextView doctor_name;
    @ViewInject(R.id.doctor_address)
    TextView doctor_address;
    @ViewInject(R.id.doctor_address_list)
    RecyclerView doctor_address_list;
    @ViewInject(R.id.doctor_adept)
    TextView doctor_adept;
    @ViewInject(R.id.doctor_adept_arrow)
    ImageView doctor_adept_arrow;
    @ViewInject(R.id.doctor_adept_title2)
    RelativeLayout doctor_adept_title2;
    @ViewInject(R.id.doctor_service_list_layout)
    RecyclerView doctor_service_list_layout;
    @ViewInject(R.id.doctor_evaluate_mark)
    RecyclerView doctor_evaluate_mark;
    @ViewInject(R.id.patient_num)
    TextView patient_num;
    @ViewInject(R.id.hospital_evaluate)
    RecyclerView hospital_evaluate;
    @ViewInject(R.id.scrollView)
    ObservableScrollView scrollView;
    @ViewInject(R.id.doctor_list_refreshLayout)
    SmartRefreshLayout doctor_list_refreshLayout;
    @ViewInject(R.id.doctor_title_bar)
    SuspendBar title_bar;
    @ViewInject(R.id.article_list)
    RecyclerView article_list;
    @ViewInject(R.id.not_article_list)
    TextView not_article_list;
    @ViewInject(R.id.not_more)
    TextView not_more;
    @ViewInject(R.id.loading)
    LoadingToastView loading;
    @ViewInject(R.id.hospital_evaluate_layout)
    RelativeLayout hospital_evaluate_layout;

    /**
     * Set by reqData's success callback and read by the favorite, share, feedback and "more"
     * handlers, which mostly do nothing while it is still null.
     */
    private DoctorInfo mDoctorInfo;
    /**
     * Doctor id taken from the launching intent in initView; it keys every request made by this
     * screen.
     */
    private String mDdid;
    private MsgDialog mMsgDialog;

    private NewsListAdapter mNewsListAdapter;
    private DoctorAddressAdapter mDoctorAddressAdapter;
    /**
     * Holds every article loaded so far: requestArticle replaces it and upRequest appends each
     * later page to its data list.
     */
    private ArtclesListBean mArtclesListBean;
    private int mPage;//当前页
    private int mPages;//共几页
    private FavoriteManager mFavoriteManager;
    /**
     * Mirrors the server's favorite flag (getFav() == 1) and picks between "add" and "del" on the
     * next favorite tap.
     */
    private boolean mIsFav;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // reqData reads mDdid, which initView sets from the intent; the ddid parameter is only
        // sent if mDdid is already non-null here.
        super.onCreate(savedInstanceState);
        reqData();
    }

    /**
     * True while the skills text is collapsed to four lines; setClick flips it.
     */
    private boolean mIsFold = true;

    @Override
    public void initView() {
        mDdid = getIntent().getStringExtra("ddid");
        // The header background uses a fixed color string parsed at runtime.
        doctor_index_img_layout.setBackgroundColor(Color.parseColor("#e62a2a"));
        doctor_list_refreshLayout.setRefreshHeader(new ReftreshHeaderView(myActivity));
        doctor_list_refreshLayout.setEnableAutoLoadmore(true);
        // The service list is a two-column grid and the disease tags form a four-column grid.
        doctor_service_list_layout.setLayoutManager(new GridLayoutManager(myActivity, 2));
        doctor_evaluate_mark.setLayoutManager(new GridLayoutManager(myActivity, 4));
        hospital_evaluate.setLayoutManager(new LinearLayoutManager(myActivity));
        article_list.setLayoutManager(new LinearLayoutManager(myActivity));
        mFavoriteManager = new FavoriteManager();
        LogUtil.i("医生主页：初始化完毕");
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The raw vertical scroll offset is handed to the title bar, which uses it to set
                // its color alpha as the page scrolls.
                title_bar.setColorAlpha(y);
            }
        });
        title_bar.setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_bar.setRight_button1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false to isLogin only checks the login state; when logged out, the
                // login/register dialog is shown instead of sending the request.
                if (!MYHUserUtils.getInstance().isLogin(false)) {
                    showDialog("您尚未登录，请登录康途");
                } else {
                    requestFavorite(mDdid);
                }
            }
        });
        title_bar.setRight_button2(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share is ignored until the doctor info has loaded, since its link, name and
                // picture come from mDoctorInfo.
                if (mDoctorInfo != null)
                    showShare(mDoctorInfo.getUrl(), mDoctorInfo.getDdname(), mDoctorInfo.getDpic());
            }
        });
        doctor_list_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once and reqData reloads the info, article list and
                // feedback, with the article list starting again from the page the server returns.
                refreshlayout.finishRefresh();
                reqData();
            }
        });
        doctor_list_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more is closed at once too. For example, with mPage 2 and mPages 3 the next
                // page is requested, while at 3 of 3 only the "no more articles" toast is shown.
                refreshlayout.finishLoadmore();
                if (mPage >= mPages) {
                    toastShow("没有更多文章了");
                } else {
                    upRequest();

                }
            }
        });
    }

    /**
     * Loads the next page of ten articles and merges it into the shown list; errors and failures
     * are silently dropped.
     */
    private void upRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("ddid", mDdid);
        // Asks for the page after the last one the server reported. mPage and mPages are then
        // replaced by the values in this response.
        params.put("page", String.valueOf(mPage + 1));
        params.put("pagesize", "10");
        DataInterface.getInstance().getArtclesList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                ArtclesListBean bean = JSON.parseObject(obj.toString(), ArtclesListBean.class);
                mPage = bean.getPage();
                mPages = bean.getPages();
                // This requires requestArticle to have succeeded first, because the new page is
                // appended to the list held in mArtclesListBean, which is then shown whole.
                List<ArtclesListBean.DataBean> list = mArtclesListBean.getData();
                list.addAll(bean.getData());
                mArtclesListBean.setData(list);
                initArtcles(mArtclesListBean);
            }

            @Override
            public void onError(int code, String str) {

            }

            @Override
            public void onFailed(int code, String str) {

            }
        });
    }

    /**
     * Toggles the favorite state on the server: mode is "del" when already favored and "add"
     * otherwise, with mid and hid sent only once the doctor info has supplied them.
     */
    private void requestFavorite(String ddid) {
        Map<String, String> map = new HashMap<>();
        map.put("ddid", ddid);
        if (mIsFav == true) {
            map.put("mode", "del");
        } else {
            map.put("mode", "add");
        }
        if (mDoctorInfo != null && mDoctorInfo.getMid() != null) {
            map.put("mid", mDoctorInfo.getMid());
        }

        if (mDoctorInfo != null && mDoctorInfo.getHid() != null) {
            map.put("hid", mDoctorInfo.getHid());
        }

        DataInterface.getInstance().getFav(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                // On success the local favorite store, the star in the title bar and mIsFav are
                // all flipped to match the mode just sent.
                if (mIsFav) {
                    FavBean bean = new FavBean();
                    bean.setId(mDdid);
                    mFavoriteManager.delDoctorFavorite(bean);
                    toastShow("收藏取消！");
                    mIsFav = false;
                    title_bar.isFav(false);

                } else {
                    FavBean bean = new FavBean();
                    bean.setId(mDdid);
                    mFavoriteManager.addDoctorFavorite(bean);
                    title_bar.isFav(true);
                    toastShow("收藏成功！");
                    mIsFav = true;
                    title_bar.isFav(true);
                }
            }

            @Override
            public void onError(int code, String str) {
                // An error containing "重复" (duplicate) is taken to mean the doctor is already a
                // favorite, so it is recorded locally and the title bar shows it as favored.
                if (str.contains("重复")) {
                    FavBean bean = new FavBean();
                    bean.setId(mDdid);
                    mFavoriteManager.addDoctorFavorite(bean);
                    title_bar.isFav(true);

                } else if (str.contains("不存在")) {
                    // An error containing "不存在" (does not exist) is treated as a missing login and
                    // brings up the login dialog.
                    showDialog("您尚未登录，请登录康途");
                }
            }

            @Override
            public void onFailed(int code, String str) {
                toastShow(str);
            }
        });
    }

    /**
     * xUtils routes clicks on these four view ids here.
     */
    @Event(value = {R.id.doctor_adept_arrow, R.id.doctor_evaluate_more, R.id.doctor_adept_more, R.id.doctor_experience_more})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.doctor_adept_arrow:
                // Folding only applies to skills text longer than 20 characters. Expanding allows
                // 20 lines, collapsing goes back to 4, and the arrow image shows which state is
                // active.
                if (doctor_adept.getText().toString().length() > 20) {
                    if (mIsFold) {
                        doctor_adept_arrow.setImageResource(R.drawable.arrow_down_down);
                        doctor_adept.setMaxLines(20);
                        mIsFold = false;
                    } else {
                        doctor_adept_arrow.setImageResource(R.drawable.arrow_down);
                        doctor_adept.setMaxLines(4);
                        mIsFold = true;

                    }
                }

                break;
            case R.id.doctor_evaluate_more: {
                // Both this item and the next one open the full feedback list, passing the
                // doctor's name and id; nothing happens until the doctor info with a name has
                // loaded.
                if (mDoctorInfo != null && mDoctorInfo.getDdname() != null) {
                    Intent intent = new Intent(myActivity, FeedbackListActivity.class);
                    intent.putExtra("doctor_name", mDoctorInfo.getDdname());
                    intent.putExtra("ddid", mDdid);
                    startActivity(intent);
                }

                break;

            }
            case R.id.doctor_adept_more: {
                if (mDoctorInfo != null && mDoctorInfo.getDdname() != null) {
                    Intent intent = new Intent(myActivity, FeedbackListActivity.class);
                    intent.putExtra("doctor_name", mDoctorInfo.getDdname());
                    intent.putExtra("ddid", mDdid);
                    startActivity(intent);
                }

                break;

            }
            case R.id.doctor_experience_more: {
                // Opens the doctor's experience page in a web view, with the page address built
                // from mDdid.
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", "https://ms.clinic-portal.example/doctor_" + mDdid + "/index.html");
                startActivity(intent);
                break;
            }
        }
    }


    /**
     * Loads the doctor's profile. On success the page is filled and the article list is requested;
     * on error or failure the loading view is hidden and the message is shown as a toast.
     */
    @Override
    public void reqData() {
        LogUtil.i("医生主页：构建网络请求");
        Map<String, String> params = new HashMap<>();
        if (mDdid != null) {
            params.put("ddid", mDdid);
        }
        DataInterface.getInstance().getDoctorInfo(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                LogUtil.i("医生主页：请求成功" + obj);
                mDoctorInfo = JSON.parseObject(obj.toString(), DoctorInfo.class);
                LogUtil.i("医生主页：流程1");
                intDoctor(mDoctorInfo);
                // Articles are only requested after the info has loaded, so upRequest and
                // load-more depend on this success path having run.
                requestArticle();
            }

            @Override
            public void onError(int code, String str) {
                LogUtil.i("医生主页：流程1" + str);
                loading.setVisibility(View.GONE);
                toastShow(str);
            }

            @Override
            public void onFailed(int code, String str) {
                LogUtil.i("医生主页：流程1" + str);
                loading.setVisibility(View.GONE);
                toastShow(str);
            }
        });
    }

    /**
     * Requests the first article list with only ddid, then stores the page and page count the
     * server reports, which drive the later load-more checks.
     */
    private void requestArticle() {
        Map<String, String> map = new HashMap<>();
        map.put("ddid", mDdid);
        DataInterface.getInstance().getArtclesList(map, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                mArtclesListBean = JSON.parseObject(obj.toString(), ArtclesListBean.class);
                mPage = mArtclesListBean.getPage();
                mPages = mArtclesListBean.getPages();
                initArtcles(mArtclesListBean);
            }

            @Override
            public void onError(int code, String str) {

            }

            @Override
            public void onFailed(int code, String str) {

            }
        });
    }

    /**
     * Shows the article list or its empty state. A null bean, or a record count of the string "0",
     * shows the empty labels and turns load-more off.
     */
    private void initArtcles(ArtclesListBean bean) {
        if (bean == null || bean.getRecordcount().equals("0")) {
            not_article_list.setVisibility(View.VISIBLE);
            doctor_list_refreshLayout.setEnableLoadmore(false);
            not_more.setVisibility(View.VISIBLE);

        } else {
            // The adapter is created once and afterwards refreshed with notifyData, so appended
            // pages reuse the same RecyclerView adapter.
            if (mNewsListAdapter == null) {
                mNewsListAdapter = new NewsListAdapter(bean);
                article_list.setAdapter(mNewsListAdapter);
            } else {
                mNewsListAdapter.notifyData(bean);
            }
            not_article_list.setVisibility(View.GONE);

        }
    }


    /**
     * Fills the page from the loaded doctor info and ends by hiding the loading view and starting
     * the feedback request.
     */
    private void intDoctor(DoctorInfo doctorinfo) {

        // The favorite star and mIsFav are reset from the server each time the info loads,
        // including on pull-to-refresh.
        if (doctorinfo.getFav() == 1) {
            mIsFav = true;
            title_bar.isFav(true);
        } else {
            mIsFav = false;
            title_bar.isFav(false);
        }
        // The head image is only loaded when the picture URL is non-null and non-empty.
        if (doctorinfo.getDpic() != null && !doctorinfo.getDpic().equals("")) {
            AACom.displayFitImage(headImg, doctorinfo.getDpic());
        }
        title_bar.setTitle(doctorinfo.getDdname());
        doctor_name.setText(doctorinfo.getDdname() + " " + doctorinfo.getTitless());
        doctor_address.setText(doctorinfo.getHtitle());
        doctor_adept.setText(doctorinfo.getSkilled());
        //服务列表
        DoctorService2ListAdapter serviceListAdapter = new DoctorService2ListAdapter(doctorinfo.getServices());
        serviceListAdapter.setOnDoctorServerClick(new DoctorService2ListAdapter.OnDoctorServerClick() {
            @Override
            public void click(String url, String newKey, boolean value) {
                // When the service is enabled, "guahao" goes through the login and real-name
                // checks in verifyGuahao; "phone", "surgery" and "consult" need login only; any
                // other key opens its URL directly.
                if (value) {
                    if (newKey.equals("guahao")) {
                        verifyGuahao(url);
                    } else if (newKey.equals("phone")) {
                        isLogin(url);
                    } else if (newKey.equals("surgery")) {
                        isLogin(url);
                    } else if (newKey.equals("consult")) {
                        isLogin(url);
                    } else {
                        Intent intent = new Intent(myActivity, WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } else {
                    toastShow("暂未开通该服务");
                }
            }
        });
        // Nested scrolling is turned off on the inner lists so the outer ObservableScrollView
        // alone handles scrolling and keeps reporting offsets to the title bar.
        doctor_service_list_layout.setNestedScrollingEnabled(false);
        doctor_service_list_layout.setAdapter(serviceListAdapter);
        //地址
        doctor_address_list.setLayoutManager(new LinearLayoutManager(this));
        doctor_address_list.setNestedScrollingEnabled(false);
        mDoctorAddressAdapter = new DoctorAddressAdapter(doctorinfo.getMulti());
        doctor_address_list.setAdapter(mDoctorAddressAdapter);
        // The footer toggles the address list between open and closed: the adapter gets the
        // opposite of the state it reports, and then redraws.
        mDoctorAddressAdapter.setOnFooterClick(new DoctorAddressAdapter.OnFooterClick() {
            @Override
            public void footer(boolean isopen) {
                if (isopen) {
                    mDoctorAddressAdapter.setIsopen(false);
                } else {
                    mDoctorAddressAdapter.setIsopen(true);
                }
                mDoctorAddressAdapter.notifyDataSetChanged();
            }
        });
        mDoctorAddressAdapter.setOnDoctorAddress(new DoctorAddressAdapter.OnDoctorAddress() {
            @Override
            public void onClick(String url) {
                isLogin(url);
            }
        });
        //擅长疾病（标签）
        doctor_evaluate_mark.setNestedScrollingEnabled(false);
        // A feed count of zero hides both the disease-tag title and the tag grid.
        if (doctorinfo.getDiseases().getFeedcount() == 0) {
            doctor_adept_title2.setVisibility(View.GONE);
            doctor_evaluate_mark.setVisibility(View.GONE);
        } else {
            doctor_evaluate_mark.setAdapter(new DoctorEvaluateMarkListAdapter(doctorinfo.getDiseases(), mDoctorInfo.getDdname()));
        }
        if (doctorinfo.getDiseasesFeedback() != null) {

            // The patient count line is built from the feedback record count, and the disease good
            // rate is passed in to be highlighted in red.
            patient_num.setText(AACom.getRedHtml(doctorinfo.getDiseasesFeedback().getRecordcount() + "位患者发表了以下诊疗经验", String.valueOf(doctorinfo.getDiseases().getGoodrate())));
        }
        loading.setVisibility(View.GONE);
        requestFeedback();
    }


    /**
     * Opens the URL when logged in. Otherwise it starts the phone login screen for a result with
     * request code 1 and the URL as returnUrl, which onActivityResult can open later.
     */
    private void isLogin(String url) {
        if (MYHUserUtils.getInstance().isLogin(false)) {
            Intent intent1 = new Intent(myActivity, WebViewActivity.class);
            intent1.putExtra("url", url);
            startActivity(intent1);
        } else {
            Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
            intent.putExtra("returnUrl", url);
            animStartActivityForResult(intent, 1);
        }
    }

    /**
     * Gate for the registration service: the user must be logged in and have cached user info
     * marked as authenticated before the URL opens.
     */
    private void verifyGuahao(final String url) {
        if (MYHUserUtils.getInstance().isLogin(false)) {
            LogUtil.i("【挂号验证】已登录");
            UserInfoBean bean = MYHUserUtils.getInstance().getUserInfoCach();
            if (bean != null) {
                LogUtil.i("【挂号验证】个人信息未空");
                if (bean.getIsAuthentication() == 1) {
                    LogUtil.i("【挂号验证】已认证");
                    Intent intent1 = new Intent(myActivity, WebViewActivity.class);
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                } else {
                    LogUtil.i("【挂号验证】未认证");
                    Intent intent = new Intent(myActivity, RealNameAuthActivity.class);
                    intent.putExtra("returnUrl", url);
                    animStartActivityForResult(intent, 1);
                }
            }
        } else {
            LogUtil.i("【挂号验证】未登录");
            Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
            intent.putExtra("returnUrl", url);
            animStartActivityForResult(intent, 1);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Asks for the first page of feedback, three items per page, for this doctor, hospital and mid
     * with an empty keyword; without doctor info the params stay empty.
     */
    private void requestFeedback() {
        Map<String, String> params = new HashMap<>();
        if (mDoctorInfo != null) {
            params.put("hid", mDoctorInfo.getHid());
            params.put("page", "1");
            params.put("pagesize", "3");
            params.put("ddid", mDoctorInfo.getDdid());
            params.put("mid", mDoctorInfo.getMid());
            params.put("keyword", "");
        }

        DataInterface.getInstance().getFeedbackList(params, new OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                FeedbackBean feedbackBean = JSON.parseObject(obj.toString(), FeedbackBean.class);
                initFeedback(feedbackBean);
            }

            @Override
            public void onError(int code, String str) {

            }

            @Override
            public void onFailed(int code, String str) {
            }
        });
    }

    private void initFeedback(FeedbackBean bean) {
        // No bean or an empty data list hides the whole feedback section.
        if (bean == null || bean.getData().size() <= 0) {
            hospital_evaluate_layout.setVisibility(View.GONE);
        } else {
            List<FeedbackBean.DataBean> list = new ArrayList<>();
            for (int i = 0; i < bean.getData().size(); i++) {
                // Only indexes 0 to 2 are kept, so at most three entries are shown; for example,
                // five returned items become three.
                if (i <= 2) {
                    list.add(bean.getData().get(i));
                }
            }
            bean.setData(list);
            LogUtil.i("删除以后的元素数量" + bean.getData().size());
            hospital_evaluate.setAdapter(new DoctorEvaluateListAdapter(bean, mDoctorInfo.getDdname()));
            hospital_evaluate.setNestedScrollingEnabled(false);
        }
    }


    /**
     * The dialog is created once and reused; its title, message and both buttons are set again on
     * each call.
     */
    private void showDialog(String title) {
        if (mMsgDialog == null) {
            mMsgDialog = new MsgDialog(myActivity, R.style.add_dialog);
        }
        mMsgDialog.setCanceledOnTouchOutside(false);
        mMsgDialog.setDialog_title(title);
        mMsgDialog.setDialog_msg("若您没有康途账户，请先注册(免费)");
        mMsgDialog.setDialog_left_btn("快速登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, RegisterPhoneActivity.class);
                // The isLogin extra tells the phone screen to open in login mode (true) or
                // registration mode (false).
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode, for 1. A missing isNull extra defaults to true and
        // is skipped, so a result only counts when it explicitly sets isNull to false and carries
        // a returnUrl.
        if (resultCode == 1 && data != null && !data.getBooleanExtra("isNull", true)) {
            if (data.getStringExtra("returnUrl") != null) {
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("url", data.getStringExtra("returnUrl"));
                animStartActivity(intent);
            }
        }
    }
}
