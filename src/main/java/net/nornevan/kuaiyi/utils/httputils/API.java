/*
 * Collects the network locations the app uses as string constants: bare host names, full page
 * URLs, and endpoint paths that each begin with a slash. The path constants carry no host, so they
 * need a base such as the one getMainName() returns. That method reads Config on every call, so
 * changing Config.SERVER or Config.HTTPS at run time takes effect on the next call. The host and
 * page constants are fixed, ignore Config, and the class keeps no other state.
 */
package net.nornevan.kuaiyi.utils.httputils;

public class API {
    //APP_USER 区别于APP_WEB的接口
    public final static String TEST_USER = "passports.medportal.example";
    public final static String APP_USER = "passport.medportal.example";
    public final static String TEST_WEB = "ms.medportal.example";
    public final static String APP_WEB = "m.medportal.example";
    /**
     * Both login entries also lack a scheme; APP_LOGIN is a directory path ending in a slash,
     * while APP_LOGIN2 names a single page.
     */
    public final static String APP_LOGIN = "medportal.example/vue/login/";
    public final static String APP_LOGIN2 = "medportal.example/login.html";
    /**
     * Full page URLs, most of them tagged with refer=android. Config.HTTPS does not affect them,
     * and APP_HELP2 and APP_ABOUT stay on plain http.
     */
    public final static String APP_HELP = "https://ms.medportal.example/services/help.html?refer=android";
    public final static String APP_HELP2 = "http://quick.app.medportal.example/help.html";
    /**
     * Unlike the surrounding page URLs, APP_REG is a bare path with no host, so it only resolves
     * once it is joined to some base.
     */
    public final static String APP_REG = "/reg.html";
    /**
     * These order, patient and service pages share the services directory and the refer=android
     * tag with APP_HELP, differing only in the page name.
     */
    public final static String APP_MYPATIENTS = "https://ms.medportal.example/services/mypatients.html?refer=android";
    public final static String APP_PATIENTS = "https://ms.medportal.example/services/patients.html?refer=android";
    public final static String APP_SERVICES = "https://ms.medportal.example/services/services.html?refer=android";
    public final static String APP_ABOUT = "http://ms.medportal.example/services/about.html?refer=android";
    public final static String APP_USER_PHONE = "https://ms.medportal.example/services/phone_orders.html?refer=android";
    public final static String APP_USER_TUWEN = "https://ms.medportal.example/services/consult_orders.html?refer=android";
    /**
     * A direct APK download link, over https.
     */
    public final static String APP_URL = "https://appsdownload.medportal.example/app/app_last.apk";
    public final static String APP_SITEFEEDBACK = "https://ms.medportal.example/services/sitefeedback.html?refer=android";//意见反馈
    public final static String APP_SURGERY_ORDERLIST = "https://ms.medportal.example/services/surgery_orderlist.html?refer=android";//手术订单
    /**
     * APP_USER_INFO sits on the same host as TEST_USER rather than the services host.
     * APP_OPERATION below is the only https .html page here without the refer tag.
     */
    public final static String APP_USER_INFO = "https://passports.medportal.example/info.html?refer=android";
    public final static String APP_OPERATION = "https://m.medportal.example/services/surgery_hs.html";

    /**
     * API_HTTP and API_HTTPS differ in host name as well as scheme, so flipping Config.HTTPS
     * changes which server answers, not only the transport.
     */
    public final static String API_HTTP = "http://api.medportal.example";
    public final static String API_HTTPS = "https://apis.medportal.example";
    /**
     * Checks in a fixed order. A non-null Config.SERVER, read from the kuaiyi.server system
     * property, is returned unchanged, with no scheme or trailing-slash handling. Otherwise
     * Config.HTTPS picks between the two constants above. For example, with no property set and
     * HTTPS left at its default of true, the result is API_HTTPS; setting HTTPS to false gives
     * API_HTTP.
     */
    public static String getMainName() {
        if (Config.SERVER != null) return Config.SERVER;
        if (Config.HTTPS) {
            return API_HTTPS;
        } else {
            return API_HTTP;
        }
    }
    // 版本检查
    public final static String COMMON_VERSIONCHECK = "/common/versionCheck";
    //在线配置文件
    public final static String ONLINE_CONFIG = "/common/info";
    // 首页信息
    public final static String HOME_INFO = "/common/module";
    // 首页科室列表
    public final static String HOME_OFFICE_LIST = "/services/department/listsIndex";
    // 科室医生列表
    public final static String OFFICE_DOCTOR = "/services/department/lists";
    // 科室医生列表扩展
    public final static String DOCTOR_EXTEND = "/services/department/listsExtend";
    // 医生信息
    public final static String DOCTOR_INFO = "/services/doctor/info";
    // 城市列表
    public final static String CITY_LIST = "/region/all";
    // 热门城市
    public final static String CITY_HOT = "/region/hot";
    // 设置城市
    public final static String CITY_INFO = "/region/info";
    // 医院列表
    public final static String HOSPITAL_LIST = "/services/hospital/index";
    // 医院简介
    public final static String HOSPITAL_INFO = "/services/hospital/info";
    // 医院内容
    public final static String HOSPITAL_CONTENT = "/services/hospital/content";
    // 广告
    public final static String HOSPITAL_AD = "/services/hospital/pop";
    // 医院科室
    public final static String HOSPITAL_DEPARTS = "/services/hospital/departments";
    // 医院预约
    public final static String HOSPITAL_APPOINT = "/services/hospital/ordered";
    // 医院筛选
    public final static String HOSPITAL_FILTER = "/services/hospital/config";
    // 医院医生
    public final static String DOCTOR = "/schedule/crawl/doctor";
    // 医院医生列表
    public final static String DOCTTOR_LIST = "/schedule/crawl/doctorList";
    // 常见疾病
    public final static String DOCTOR_DISEASES = "/services/department/diseases";
    // 搜索
    public final static String SEARCH_ALL = "/services/search";
    // 职称
    public final static String DOCTOR_TITLES = "/services/doctor/titles";
    // 专家搜索列表
    public final static String DOCTOR_SEARCH_LISTS = "/services/doctor/lists";
    // 用户
    // 登录
    public final static String USER_LOGIN = "/ucenter/login/index";
    // 第三方登录
    public final static String USER_THIRD_LOGIN = "/ucenter/login/callback";
    // 第三方绑定
    public final static String USER_THIRD_BIND = "/ucenter/login/bind";
    // 注册
    public final static String USER_REGIST = "/ucenter/regist/submit";
    // 验证码登录
    public final static String USER_LOGINBYPHONE = "/ucenter/login/loginByPhone";
    // 忘记密码
    public final static String USER_PWD_FORGET = "/ucenter/login/forgot";
    // 用户是否登录
    public final static String USER_ISLOGIN = "/ucenter/index/isLogin";
    // 用户退出
    public final static String USER_LOGOUT = "/ucenter/index/logout";
    // 用户信息
    public final static String USER_INFO = "/ucenter/index/info";
    // 修改密码
    public final static String USER_PWD_CHANGE = "/ucenter/index/changePassword";
    // 用户手机号是否存在
    public final static String USER_PHONE_ISREGIST = "/ucenter/index/checkPhone";

    // 验证码流程部分
    // 获取验证码
    public final static String IMAGE_CODE = "/captcha/show";
    /**
     * IMAGE_IMGCODE has no comment of its own; like the other captcha paths it carries no host and
     * sits under the same /captcha prefix.
     */
    public final static String IMAGE_IMGCODE = "/captcha/imgCode";
    // 验证图形验证码
    public final static String IMAGE_CODE_VIRIFY= "/captcha/verify";
    // 获取手机验证码
    public final static String USER_CODE_SEND = "/psms/sendRegist";
    // 修改密码获取手机验证码
    public final static String USER_CODE_FORGET = "/psms/sendForgot";
    // 发送动态短信 更换手机
    public final static String USER_USERSEND = "/psms/userSend";
    // 发送方短信 更换手机
    public final static String USER_SENDBUT = "/psms/sendBut";
    // 动态短信验证
    public final static String USER_CODE_VERIFY = "/psms/verify";

    // 是否发送验证码
    public final static String USER_HAVESENDCODE = "/ucenter/login/haveSendCode";

    // 实名制
    public final static String USER_AUTH = "/ucenter/regist/realnameAuth";

    // 我的医院
    public final static String USER_MY_HOSPITALS = "/ucenter/index/hospitals";
    // 我的专家
    public final static String USER_MY_DOCTORS = "/ucenter/index/doctors";
    // 我的关注
    public final static String UCENTER_INDEX_FAV = "/ucenter/index/fav";
    // 咨询
    public final static String FEEDBACK_LISTS = "/services/feedback/lists";
    // 订单列表
    public final static String ORDER_LIST = "/order/lists";
    // 消息列表
    public final static String MSG_LIST = "/message/lists";
    // 消息新数量
    public final static String MSG_NEWCOUNT = "/message/newCount";
    // 多类型新消息数量
    public final static String MSG_NEWMULTICOUNT = "/message/newMultiCount";
    // 消息类型获取
    public final static String MSG_TYPE = "/message/getCates";
    // 消息详情
    public final static String MSG_VIEW = "/message/view";
    // 消息推送绑定
    public final static String MSG_BIND = "/api/push/bind";
    // 文章分类
    public final static String ARTCLES_CATES = "/articles/cates";
    // 文章列表
    public final static String ARTICLES_LISTS = "/articles/lists";
    // 文章内容
    public final static String ARTICLES_CONTENT = "/articles/content";


    // 广告 启动图
    public final static String AD_LAUNCH = "/advert/appStartup";
    // 通用广告部分
    public final static String AD_COMMON = "/advert/appCommon";
    // 统计点击
    public final static String AD_CLICK_COUNT = "/advert/appCount";


}
