// Stand-in for the app's API server: the data of stubserver/data.json and one handler per
// DataInterface path (filters, sorts, paging, users, SMS and image captchas,
// favourites, messages, orders). Users and their state live in memory only.
package net.nornevan.kuaiyi.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class StubApi {

    interface Handler {
        Object handle(Call c);
    }

    /** One request: its form/query values (ts and tk are simply never read), cookies and replies. */
    static final class Call {
        final Map<String, String> params;
        final Map<String, String> cookies;
        final List<String> setCookies = new ArrayList<>();

        Call(Map<String, String> params, Map<String, String> cookies) {
            this.params = params;
            this.cookies = cookies;
        }

        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !get(k).isEmpty();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String USER_COOKIE = "mingyihuiuserid";
    private static final String[] SERVICE_TYPES = {"guahao", "consult", "phone", "surgery"};

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Boolean> slots = new HashMap<>();
    /**
     * The text of the newest captcha from any session, readable by code in this package; a client
     * of a real captcha service never sees the text.
     */
    String lastCaptcha;

    private final String base;
    private final JSONObject data;
    private final Map<String, JSONObject> hospitals = new LinkedHashMap<>();
    private final Map<String, JSONObject> doctors = new LinkedHashMap<>();
    private final Map<String, JSONObject> subdeps = new LinkedHashMap<>();
    private final Map<String, JSONObject> cities = new LinkedHashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, String[]> upSms = new HashMap<>();
    private final Map<String, Deque<Long>> sends = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> sessionCaptcha = new HashMap<>();
    private final Map<String, String> pushBindings = new HashMap<>();
    private final Map<String, int[]> adCounts = new HashMap<>();
    private final Random random = new Random();

    StubApi(String base) throws IOException {
        this.base = base;
        try (InputStream in = StubApi.class.getResourceAsStream("/stubserver/data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            data = JSON.parseObject(text, Feature.OrderedField);
        }
        for (JSONObject h : list("hospitals")) {
            hospitals.put(h.getString("hid"), h);
        }
        for (JSONObject b : list("bigDepartments")) {
            for (JSONObject s : objects(b.getJSONArray("subdepartments"))) {
                s.put("bcateid", b.getString("bcateid"));
                subdeps.put(s.getString("scateid"), s);
            }
        }
        for (JSONObject prov : list("provinces")) {
            for (JSONObject city : objects(prov.getJSONArray("citys"))) {
                city.put("provid", prov.getString("provid"));
                cities.put(city.getString("cityid"), city);
            }
        }
        for (JSONObject d : list("doctors")) {
            d.put("scateid", dept(d.getString("hid"), d.getString("did")).getString("scateid"));
            doctors.put(d.getString("ddid"), d);
            for (Map.Entry<String, Object> slot : d.getJSONObject("slots").entrySet()) {
                slots.put(channelUrl(slot.getKey(), d.getString("ddid")), (Boolean) slot.getValue());
            }
        }
        for (JSONObject f : list("feedback")) {
            f.put("hid", doctors.get(f.getString("ddid")).getString("hid"));
        }
        users.addAll(list("users"));
        routes();
    }

    private void routes() {
        routes.put("/common/info", c -> data.getJSONObject("config"));
        routes.put("/advert/appStartup", c -> data.getJSONObject("ad"));
        routes.put("/advert/appCount", this::adCount);
        routes.put("/common/module", this::home);
        routes.put("/services/department/listsIndex", this::hotOffices);
        routes.put("/articles/cates", c -> filter(list("articleCates"),
                a -> !c.has("parentid") || c.get("parentid").equals(a.getString("parentid"))));
        routes.put("/articles/lists", this::articles);
        routes.put("/ucenter/index/isLogin", c -> userInfo(need(c)));
        routes.put("/ucenter/index/info", c -> userInfo(need(c)));
        routes.put("/ucenter/index/logout", this::logout);
        routes.put("/ucenter/index/checkPhone", this::checkPhone);
        routes.put("/psms/sendBut", c -> sendSms(c, 4, false));
        routes.put("/psms/sendRegist", c -> sendSms(c, 6, true));
        routes.put("/psms/sendForgot", this::sendForgot);
        routes.put("/psms/verify", c -> {
            checkSms(c, phone(c, 1002));
            return new JSONObject();
        });
        routes.put("/psms/userSend", this::userSend);
        routes.put("/ucenter/login/loginByPhone", this::loginByPhone);
        routes.put("/ucenter/login/haveSendCode", this::haveSendCode);
        routes.put("/ucenter/login/index", this::login);
        routes.put("/ucenter/login/callback", c -> login(c, bound(c)));
        routes.put("/ucenter/login/bind", this::bind);
        routes.put("/ucenter/regist/submit", this::regist);
        routes.put("/ucenter/login/forgot", this::forgot);
        routes.put("/ucenter/regist/realnameAuth", this::auth);
        routes.put("/api/push/bind", c -> {
            pushBindings.put(c.get("userid"), c.get("registrationid"));
            return new JSONObject();
        });
        routes.put("/captcha/show", this::captcha);
        routes.put("/captcha/imgCode", this::captcha);
        routes.put("/captcha/verify", c -> {
            checkCaptcha(c);
            return new JSONObject();
        });
        routes.put("/region/all", this::cityList);
        routes.put("/region/hot", c -> pick(cities.values().stream()
                .filter(city -> data.getJSONArray("hotCities").contains(city.getString("cityid")))
                .collect(Collectors.toList()), "cityid", "city", "provid"));
        routes.put("/services/hospital/config", this::hospitalFilters);
        routes.put("/services/hospital/index", c -> page(hospitalsFor(c, h -> true), c, 20));
        routes.put("/services/hospital/pop", c -> wrap(hospitalsIn(c, h -> h.getIntValue("pop") == 1)
                .stream().limit(2).map(this::hospitalRow).collect(Collectors.toList())));
        routes.put("/services/hospital/ordered", this::appointed);
        routes.put("/services/hospital/info", this::hospitalInfo);
        routes.put("/services/hospital/content", this::hospitalContent);
        routes.put("/services/hospital/departments", this::departments);
        routes.put("/ucenter/index/fav", this::fav);
        routes.put("/ucenter/index/hospitals", c -> page(need(c).getJSONArray("favHospitals").stream()
                .map(id -> hospitalRow(hospitals.get(id))).collect(Collectors.toList()), c, 10));
        routes.put("/ucenter/index/doctors", c -> page(need(c).getJSONArray("favDoctors").stream()
                .map(id -> doctorRow(doctors.get(id))).collect(Collectors.toList()), c, 10));
        routes.put("/services/feedback/lists", this::feedbackList);
        routes.put("/services/department/listsExtend", this::departmentsExtend);
        routes.put("/services/department/lists", this::officeDoctors);
        routes.put("/services/department/diseases", this::diseases);
        routes.put("/services/doctor/titles", c -> list("titles"));
        routes.put("/services/doctor/lists", c -> {
            JSONObject o = page(doctorsFor(c, d -> !c.has("keyword") || doctorMatches(d, c.get("keyword"), true)), c, 20);
            if (o.getIntValue("recordcount") == 0) {
                throw new Refusal(1010, "没有符合条件的医生");
            }
            o.put("doctors", o.remove("data"));
            return o;
        });
        routes.put("/schedule/crawl/doctorList", this::crawlDoctors);
        routes.put("/services/doctor/info", this::doctorInfo);
        routes.put("/services/search", this::search);
        routes.put("/order/lists", c -> page(orders(need(c)).stream().map(this::orderRow)
                .collect(Collectors.toList()), c, 10));
        routes.put("/message/newMultiCount", this::msgCounts);
        routes.put("/message/getCates", c -> list("msgCates"));
        routes.put("/message/lists", this::msgList);
        routes.put("/message/view", this::msgView);
    }

    // ---------------------------------------------------------------- helpers

    private List<JSONObject> list(String key) {
        return objects(data.getJSONArray(key));
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (Object o : a) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> p) {
        return rows.stream().filter(p).collect(Collectors.toList());
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static List<JSONObject> pick(List<JSONObject> rows, String... keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            JSONObject o = new JSONObject(true);
            for (String k : keys) {
                o.put(k, r.get(k));
            }
            out.add(o);
        }
        return out;
    }

    private static JSONObject wrap(List<?> rows) {
        return obj("data", rows);
    }

    /** page/pages style: page <= 0 means 1; pagesize falls back to def. */
    private static JSONObject page(List<?> rows, Call c, int def) {
        int size = c.num("pagesize", def) > 0 ? c.num("pagesize", def) : def;
        int page = Math.max(1, c.num("page", 1));
        int from = Math.min(rows.size(), (page - 1) * size);
        return obj("page", page, "pages", (rows.size() + size - 1) / size, "recordcount", rows.size(),
                "data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private static boolean contains(String text, String word) {
        return text != null && text.contains(word);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private JSONObject dept(String hid, String did) {
        for (JSONObject d : objects(hospitals.get(hid).getJSONArray("departments"))) {
            if (d.getString("did").equals(did)) {
                return d;
            }
        }
        throw new IllegalStateException("no department " + did + " in hospital " + hid);
    }

    private String titleOf(String dtid) {
        return list("titles").stream().filter(t -> t.getString("dtid").equals(dtid))
                .map(t -> t.getString("title")).findFirst().orElse("");
    }

    private int titleRank(JSONObject d) {
        List<JSONObject> titles = list("titles");
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).getString("dtid").equals(d.getString("dtid"))) {
                return i;
            }
        }
        return titles.size();
    }

    private String channelUrl(String service, String ddid) {
        return base + "/channel/" + service + "/doctor_" + ddid + ".html";
    }

    private String serviceUrl(String type, String who, String id) {
        return "guahao".equals(type) && "doctor".equals(who) ? base + "/services/kuaiyi_choose_" + id + ".html"
                : base + "/services/" + type + "_" + who + "_" + id + ".html";
    }

    /** Service cells as DoctorInfo.ServicesBean; a service not offered gets no url. */
    private List<JSONObject> services(JSONArray offered, String who, String id, boolean all) {
        List<JSONObject> out = new ArrayList<>();
        for (String type : SERVICE_TYPES) {
            boolean on = offered.contains(type);
            if (on || all) {
                JSONObject t = data.getJSONObject("serviceTypes").getJSONObject(type);
                out.add(obj("service_type", type, "service", type, "service_title", t.getString("title"),
                        "subtitle", t.getString("subtitle"), "pic", base + "/img/service_" + type + ".png",
                        "url", on ? serviceUrl(type, who, id) : "", "alert", on ? "" : "暂未开通该服务"));
            }
        }
        return out;
    }

    private List<JSONObject> publicTitles(JSONArray offered) {
        List<JSONObject> out = new ArrayList<>();
        for (String type : SERVICE_TYPES) {
            if (offered.contains(type)) {
                out.add(obj("publicTitle", data.getJSONObject("serviceTypes").getJSONObject(type).getString("title"),
                        "service", type));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- users and sign-in

    private JSONObject user(Call c) {
        String id = c.cookies.get(USER_COOKIE);
        return users.stream().filter(u -> u.getString("id").equals(id)).findFirst().orElse(null);
    }

    private JSONObject need(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            throw new Refusal(1001, "用户不存在，请先登录");
        }
        return u;
    }

    private JSONObject byPhone(String phone) {
        return users.stream().filter(u -> phone.equals(u.getString("phone"))).findFirst().orElse(null);
    }

    private String phone(Call c, int code) {
        String phone = c.get("phone").replace(" ", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Refusal(code, "请输入正确的手机号码");
        }
        return phone;
    }

    private JSONObject newUser(String phone) {
        int id = users.stream().mapToInt(u -> u.getIntValue("id")).max().orElse(10000) + 1;
        JSONObject u = obj("id", String.valueOf(id), "phone", phone, "username", "", "password", "",
                "truename", "", "pic", "", "isAuthentication", 0, "idcard", "", "openids", new JSONObject(),
                "favHospitals", new JSONArray(), "favDoctors", new JSONArray());
        users.add(u);
        return u;
    }

    private static JSONObject userInfo(JSONObject u) {
        return obj("id", u.getString("id"), "truename", u.getString("truename"), "phone", u.getString("phone"),
                "pic", u.getString("pic"), "isAuthentication", u.getIntValue("isAuthentication"));
    }

    private JSONObject login(Call c, JSONObject u) {
        c.setCookies.add(USER_COOKIE + "=" + u.getString("id") + "; Path=/");
        return userInfo(u);
    }

    private Object logout(Call c) {
        c.setCookies.add(USER_COOKIE + "=deleted; Path=/");
        return new JSONObject();
    }

    private Object checkPhone(Call c) {
        if (byPhone(phone(c, 1022)) != null) {
            throw new Refusal(1021, "该手机号已注册，请直接登录");
        }
        return new JSONObject();
    }

    /** From the 3rd send for a phone within a minute (or always, for legacy flows when config asks) a captcha is needed. */
    private void captchaGate(Call c, String phone, boolean legacy) {
        long now = System.currentTimeMillis();
        Deque<Long> q = sends.computeIfAbsent(phone, k -> new ArrayDeque<>());
        while (!q.isEmpty() && now - q.peekFirst() > 60_000) {
            q.pollFirst();
        }
        boolean needed = q.size() >= 2 || legacy && data.getJSONObject("config").getString("captcha").contains("1");
        if (c.has("strCode")) {
            checkCaptcha(c);
        } else if (needed) {
            throw new Refusal(1003, "操作过于频繁，请输入图形验证码");
        }
        q.addLast(now);
    }

    private Object sendSms(Call c, int length, boolean legacy) {
        String phone = phone(c, 1002);
        captchaGate(c, phone, legacy);
        String code = digits(length);
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        // The code is only printed to standard output, and no text message is sent to the phone.
        System.out.println("[stub-sms] " + phone + " " + code);
        return obj("phone", phone, "smsType", c.has("smsType") ? c.get("smsType") : "0");
    }

    private Object sendForgot(Call c) {
        if (byPhone(phone(c, 1002)) == null) {
            throw new Refusal(1007, "该手机号尚未注册");
        }
        return sendSms(c, 6, true);
    }

    /**
     * Exposes the newest SMS code for a phone to code in this package, so a sign-in can be
     * finished without a real phone receiving anything.
     */
    String smsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[0];
    }

    private void checkSms(Call c, String phone) {
        String[] s = sms.get(phone);
        if (s == null || System.currentTimeMillis() - Long.parseLong(s[1]) > 600_000
                || !s[0].equals(c.get("strSmsCode"))) {
            throw new Refusal(1005, "短信验证码错误或已过期");
        }
    }

    private Object userSend(Call c) {
        String phone = phone(c, 1002);
        String code = digits(6);
        upSms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return obj("code", code);
    }

    /** Stand-in for the SMS gateway: the user's text counts as arrived within five minutes of userSend. */
    private Object haveSendCode(Call c) {
        String phone = phone(c, 1002);
        String[] s = upSms.remove(phone);
        if (s == null || System.currentTimeMillis() - Long.parseLong(s[1]) > 300_000) {
            throw new Refusal(1006, "尚未收到您发送的短信，请发送后再试");
        }
        JSONObject u = byPhone(phone);
        return login(c, u != null ? u : newUser(phone));
    }

    private Object loginByPhone(Call c) {
        String phone = phone(c, 1002);
        checkSms(c, phone);
        JSONObject u = byPhone(phone);
        return login(c, u != null ? u : newUser(phone));
    }

    private Object login(Call c) {
        if (c.has("openID")) {
            return login(c, bound(c));
        }
        String account = c.get("phone");
        JSONObject u = users.stream().filter(x -> account.equals(x.getString("phone"))
                || account.equals(x.getString("username"))).findFirst().orElse(null);
        if (u == null) {
            throw new Refusal(7003, "账号不存在");
        }
        if (u.getString("password").isEmpty() || !u.getString("password").equals(c.get("password"))) {
            throw new Refusal(7004, "密码错误");
        }
        return login(c, u);
    }

    private JSONObject bound(Call c) {
        if (!c.has("openID")) {
            throw new Refusal(7001, "缺少第三方账号信息");
        }
        return users.stream().filter(u -> c.get("openID").equals(u.getJSONObject("openids").getString(c.get("openType"))))
                .findFirst().orElseThrow(() -> new Refusal(7017, "该账号尚未绑定手机号"));
    }

    private Object bind(Call c) {
        String phone = phone(c, 1002);
        if (!c.has("openID")) {
            throw new Refusal(7001, "缺少第三方账号信息");
        }
        checkSms(c, phone);
        for (JSONObject other : users) {
            if (c.get("openID").equals(other.getJSONObject("openids").getString(c.get("openType")))) {
                other.getJSONObject("openids").remove(c.get("openType"));
            }
        }
        JSONObject u = byPhone(phone) != null ? byPhone(phone) : newUser(phone);
        u.getJSONObject("openids").put(c.get("openType"), c.get("openID"));
        return login(c, u);
    }

    private void checkPassword(Call c) {
        int n = c.get("password").length();
        if (n < 6 || n > 12) {
            throw new Refusal(1008, "密码长度应为6-12位");
        }
    }

    private Object regist(Call c) {
        checkPhone(c);
        String phone = phone(c, 1002);
        checkSms(c, phone);
        checkPassword(c);
        JSONObject u = newUser(phone);
        u.put("password", c.get("password"));
        return login(c, u);
    }

    private Object forgot(Call c) {
        JSONObject u = byPhone(phone(c, 1002));
        if (u == null) {
            throw new Refusal(1007, "该手机号尚未注册");
        }
        checkSms(c, u.getString("phone"));
        checkPassword(c);
        u.put("password", c.get("password"));
        return new JSONObject();
    }

    /** Mainland resident ID: 17 digits and a check character, a real birth date, GB 11643 checksum. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object auth(Call c) {
        JSONObject u = need(c);
        if (!c.get("truename").matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            throw new Refusal(2002, "请输入正确的真实姓名");
        }
        if (!idCardValid(c.get("idcard"))) {
            throw new Refusal(2001, "身份证号码格式不正确");
        }
        u.put("truename", c.get("truename"));
        u.put("idcard", c.get("idcard").toUpperCase());
        u.put("isAuthentication", 1);
        return userInfo(u);
    }

    /** Both captcha paths: bound to its imgtk and, as the legacy flow sends no token, to the cookie session. */
    private Object captcha(Call c) {
        String sid = c.cookies.get("stubsid");
        if (sid == null) {
            sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            c.setCookies.add("stubsid=" + sid + "; Path=/");
        }
        String text = digits(4);
        String imgtk = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        captchas.put(imgtk, text);
        sessionCaptcha.put(sid, imgtk);
        lastCaptcha = text;
        return obj("img", StubServer.captchaImage(text), "imgtk", imgtk, "fusercheckwap", sid,
                "captcha_time", System.currentTimeMillis() / 1000);
    }

    private void checkCaptcha(Call c) {
        String imgtk = c.has("imgtk") ? c.get("imgtk") : sessionCaptcha.get(c.cookies.get("stubsid"));
        String text = imgtk == null ? null : captchas.remove(imgtk);
        if (text == null || !text.equalsIgnoreCase(c.get("strCode"))) {
            throw new Refusal(1004, "图形验证码错误");
        }
    }

    // ---------------------------------------------------------------- start-up and home

    private Object adCount(Call c) {
        int[] n = adCounts.computeIfAbsent(c.get("adid"), k -> new int[2]);
        n["1".equals(c.get("type")) ? 1 : 0]++;
        return obj("adid", c.get("adid"), "shown", n[0], "clicked", n[1]);
    }

    private Object home(Call c) {
        List<JSONObject> modules = new ArrayList<>(list("home"));
        JSONObject u = user(c);
        if (u != null && !u.getJSONArray("favDoctors").isEmpty()) {
            List<JSONObject> rows = u.getJSONArray("favDoctors").stream().limit(3)
                    .map(id -> doctorRow(doctors.get(id))).collect(Collectors.toList());
            modules.add(obj("type", "3", "title", "我的医生", "doctornum", u.getJSONArray("favDoctors").size(),
                    "doctors", pick(rows, "ddid", "ddname", "titless", "htitle", "dtitle")));
        }
        if (u != null && !u.getJSONArray("favHospitals").isEmpty()) {
            List<JSONObject> rows = u.getJSONArray("favHospitals").stream().limit(3)
                    .map(id -> hospitalRow(hospitals.get(id))).collect(Collectors.toList());
            modules.add(obj("type", "4", "title", "我的医院", "hospitalnum", u.getJSONArray("favHospitals").size(),
                    "hospitals", pick(rows, "hid", "htitle", "hpic", "address", "kind1")));
        }
        return wrap(modules);
    }

    private Object articles(Call c) {
        boolean recommended = "1".equals(c.get("appRecommend"));
        List<JSONObject> rows = filter(list("articles"), a ->
                (!c.has("hid") || c.get("hid").equals(a.getString("hid")))
                        && (!c.has("ddid") || c.get("ddid").equals(a.getString("ddid")))
                        && (!c.has("cateid") || "0".equals(c.get("cateid")) || c.get("cateid").equals(a.getString("cateid")))
                        && (!recommended || a.getIntValue("recommend") == 1));
        rows.sort(Comparator.comparing((JSONObject a) -> a.getString("id")).reversed());
        for (JSONObject a : rows) {
            a.put("pic1", base + "/img/article_" + a.getString("id") + ".png");
            a.put("url", base + "/article-detail/" + a.getString("id") + ".html");
        }
        return page(rows, c, 10);
    }

    private Object cityList(Call c) {
        if ("0".equals(c.get("type"))) {
            return list("provinces").stream().map(p -> obj("provid", p.getString("provid"), "prov", p.getString("prov"),
                    "citys", pick(objects(p.getJSONArray("citys")), "city", "cityid", "provid")))
                    .collect(Collectors.toList());
        }
        Map<String, List<JSONObject>> byLetter = new java.util.TreeMap<>();
        for (JSONObject city : cities.values()) {
            byLetter.computeIfAbsent(city.getString("letter"), k -> new ArrayList<>()).add(city);
        }
        return byLetter.entrySet().stream().map(e -> obj("letter", e.getKey(),
                "citys", pick(e.getValue(), "cityid", "city", "provid", "letter"))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- hospitals

    private JSONObject hospital(Call c) {
        JSONObject h = hospitals.get(c.get("hid"));
        if (h == null) {
            throw new Refusal(1010, "医院不存在");
        }
        return h;
    }

    private JSONObject hospitalRow(JSONObject h) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"hid", "htitle", "address", "areaid", "cityid", "provid", "goodcount",
                "goodrate", "kind1", "intkind1", "kind2"}) {
            o.put(k, h.get(k));
        }
        o.put("hpic", base + "/img/hospital_" + h.getString("hid") + ".png");
        o.put("services", publicTitles(h.getJSONArray("services")));
        return o;
    }

    private static boolean inArea(JSONObject h, Call c) {
        if (c.has("cityid") && !"0".equals(c.get("cityid"))) {
            return c.get("cityid").equals(h.getString("cityid"));
        }
        return !c.has("provid") || "0".equals(c.get("provid")) || c.get("provid").equals(h.getString("provid"));
    }

    /** The hospital filters of getHospitalFilters: kind (grade), public (1 私立, 2 公立). */
    private static boolean hospitalFits(JSONObject h, Call c) {
        return (!c.has("kind") || c.get("kind").equals(h.getString("kind1")))
                && (!c.has("public") || "0".equals(c.get("public"))
                || ("1".equals(c.get("public")) ? "私立" : "公立").equals(h.getString("kind2")));
    }

    private static boolean servicesFit(JSONArray offered, Call c) {
        for (String type : SERVICE_TYPES) {
            if ("1".equals(c.get(type)) && !offered.contains(type)) {
                return false;
            }
        }
        return true;
    }

    private List<JSONObject> hospitalsIn(Call c, Predicate<JSONObject> p) {
        return filter(new ArrayList<>(hospitals.values()), h -> inArea(h, c) && p.test(h));
    }

    /** Filtered and sorted by orderby: 0 grade then votes, 1 rate of good reviews, 2 votes. */
    private List<JSONObject> hospitalsFor(Call c, Predicate<JSONObject> p) {
        List<JSONObject> rows = filter(new ArrayList<>(hospitals.values()),
                h -> inArea(h, c) && hospitalFits(h, c) && servicesFit(h.getJSONArray("services"), c) && p.test(h));
        Comparator<JSONObject> votes = Comparator.comparing((JSONObject h) -> h.getIntValue("goodcount")).reversed();
        if ("1".equals(c.get("orderby"))) {
            rows.sort(Comparator.comparing((JSONObject h) -> h.getDoubleValue("goodrate")).reversed().thenComparing(votes));
        } else if ("2".equals(c.get("orderby"))) {
            rows.sort(votes);
        } else {
            rows.sort(Comparator.comparing((JSONObject h) -> h.getIntValue("intkind1")).thenComparing(votes));
        }
        return rows.stream().map(this::hospitalRow).collect(Collectors.toList());
    }

    private Object hospitalFilters(Call c) {
        return obj("kinds", data.getJSONArray("kinds"),
                "publics", List.of(obj("public", 1, "publicTitle", "私立"), obj("public", 2, "publicTitle", "公立")),
                "services", List.of(obj("guahao", 1, "consult", 1, "phone", 1, "surgery", 1, "jiahao", 0,
                        "publicTitle", "服务")));
    }

    private List<JSONObject> orders(JSONObject u) {
        List<JSONObject> rows = filter(list("orders"), o -> !o.containsKey("userid")
                || o.getString("userid").equals(u.getString("id")));
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("id")).reversed());
        return rows;
    }

    private JSONObject orderRow(JSONObject o) {
        JSONObject d = doctors.get(o.getString("ddid"));
        JSONObject row = doctorRow(d);
        return obj("id", o.getString("id"), "hid", d.getString("hid"), "ddid", d.getString("ddid"),
                "htitle", row.get("htitle"), "dtitle", row.get("dtitle"), "ddname", d.getString("ddname"),
                "sprices", o.getString("sprices"), "tagdate", o.getString("tagdate"), "tagtime", o.getString("tagtime"),
                "yname", o.getString("yname"), "status", o.getString("status"),
                "detailUrl", base + "/order/" + o.getString("id") + ".html");
    }

    /** The hospital of the user's latest booking, if it lies in the chosen area. */
    private Object appointed(Call c) {
        JSONObject u = user(c);
        List<JSONObject> rows = new ArrayList<>();
        if (u != null) {
            orders(u).stream().max(Comparator.comparing((JSONObject o) -> o.getString("tagdate")))
                    .map(o -> hospitals.get(doctors.get(o.getString("ddid")).getString("hid")))
                    .filter(h -> inArea(h, c)).ifPresent(h -> rows.add(hospitalRow(h)));
        }
        return wrap(rows);
    }

    private List<JSONObject> feedbackOf(Predicate<JSONObject> p) {
        List<JSONObject> rows = filter(list("feedback"), p);
        rows.sort(Comparator.comparing((JSONObject f) -> f.getString("postime")).reversed());
        return rows;
    }

    /** Disease tags "name(count)" from the reviews. */
    private static List<JSONObject> diseaseTags(List<JSONObject> reviews, String ddid) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject f : reviews) {
            counts.merge(f.getString("disease"), 1, Integer::sum);
        }
        return counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(e -> obj("ddid", ddid, "diseasename", e.getKey(), "feedcount", e.getValue()))
                .collect(Collectors.toList());
    }

    private Object hospitalInfo(Call c) {
        JSONObject h = hospital(c);
        JSONObject u = user(c);
        List<JSONObject> reviews = feedbackOf(f -> h.getString("hid").equals(f.getString("hid")));
        List<JSONObject> latest = reviews.stream().limit(3).map(f -> obj("username", f.getString("username"),
                "disease", f.getString("disease"), "ddname", doctors.get(f.getString("ddid")).getString("ddname"),
                "content", f.getString("content"))).collect(Collectors.toList());
        JSONObject o = hospitalRow(h);
        o.put("url", base + "/hospital_" + h.getString("hid") + "/index.html");
        o.put("fav", u != null && u.getJSONArray("favHospitals").contains(h.getString("hid")) ? 1 : 0);
        o.put("attr", h.getJSONArray("attr"));
        o.put("property", h.getJSONArray("property"));
        o.put("phone", h.getJSONArray("phone"));
        o.put("notice", h.getJSONObject("notice"));
        o.put("services", services(h.getJSONArray("services"), "hospital", h.getString("hid"), false));
        o.put("diseases", obj("skilled", diseaseTags(reviews, "")));
        o.put("diseasesFeedback", obj("recordcount", reviews.size(), "data", latest));
        return o;
    }

    private Object hospitalContent(Call c) {
        JSONObject h = hospital(c);
        JSONObject o = hospitalRow(h);
        o.put("content", h.getString("content"));
        o.put("phone", h.getJSONArray("phone").getJSONObject(0).getString("showPhone"));
        o.put("guahao", h.getJSONArray("services").contains("guahao") ? "1" : "0");
        return o;
    }

    private Object departments(Call c) {
        List<JSONObject> deps = filter(objects(hospital(c).getJSONArray("departments")),
                d -> !"1".equals(c.get("guahao")) || d.getIntValue("guahao") == 1);
        JSONObject o = new JSONObject(true);
        if (!deps.isEmpty()) {
            o.put("data", List.of(obj("departments", pick(deps, "scateid", "did", "dtitle", "letter"))));
        }
        return o;
    }

    private Object fav(Call c) {
        JSONObject u = need(c);
        boolean doctor = c.has("ddid");
        String id = doctor ? c.get("ddid") : c.get("hid");
        if (doctor ? !doctors.containsKey(id) : !hospitals.containsKey(id)) {
            throw new Refusal(1010, doctor ? "医生不存在" : "医院不存在");
        }
        JSONArray favs = u.getJSONArray(doctor ? "favDoctors" : "favHospitals");
        if ("del".equals(c.get("mode"))) {
            if (!favs.remove(id)) {
                throw new Refusal(1012, "收藏不存在");
            }
        } else if (favs.contains(id)) {
            throw new Refusal(1011, "重复收藏");
        } else {
            favs.add(0, id);
        }
        return obj("fav", favs.contains(id) ? 1 : 0);
    }

    private Object feedbackList(Call c) {
        List<JSONObject> rows = feedbackOf(f -> (c.has("ddid") ? c.get("ddid").equals(f.getString("ddid"))
                : !c.has("hid") || c.get("hid").equals(f.getString("hid")))
                && (!c.has("keyword") || contains(f.getString("disease"), c.get("keyword"))
                || contains(f.getString("content"), c.get("keyword"))));
        return page(pick(rows, "id", "ddid", "username", "disease", "content", "attitude", "effect", "postime"), c, 10);
    }

    // ---------------------------------------------------------------- departments and doctors

    private List<JSONObject> doctorsOf(Predicate<JSONObject> p) {
        return filter(new ArrayList<>(doctors.values()), p);
    }

    private Object hotOffices(Call c) {
        int limit = c.num("limit", 12);
        return obj("departmentsnum", String.valueOf(subdeps.size()), "doctorsnum", String.valueOf(doctors.size()),
                "departments", pick(list("bigDepartments"), "bcateid", "btitle", "dpic").stream().limit(limit)
                        .collect(Collectors.toList()));
    }

    private Object departmentsExtend(Call c) {
        List<JSONObject> deps = new ArrayList<>();
        for (JSONObject b : list("bigDepartments")) {
            deps.add(obj("bcateid", b.getString("bcateid"), "btitle", b.getString("btitle"), "dpic", b.getString("dpic"),
                    "bdoctornum", doctorsOf(d -> b.getString("bcateid").equals(subdeps.get(d.getString("scateid"))
                            .getString("bcateid"))).size(),
                    "subdepartments", pick(objects(b.getJSONArray("subdepartments")), "scateid", "stitle")));
        }
        return obj("hospitalsnum", String.valueOf(hospitals.size()),
                "diseasesnum", String.valueOf(data.getJSONArray("diseases").size()), "departments", deps);
    }

    private Object officeDoctors(Call c) {
        JSONObject b = list("bigDepartments").stream().filter(x -> x.getString("bcateid").equals(c.get("bcateid")))
                .findFirst().orElseThrow(() -> new Refusal(1010, "科室不存在"));
        List<JSONObject> subs = objects(b.getJSONArray("subdepartments")).stream().map(s -> obj("cateid",
                s.getString("scateid"), "title", s.getString("stitle"), "doctorsnum",
                doctorsOf(d -> s.getString("scateid").equals(d.getString("scateid"))).size()))
                .collect(Collectors.toList());
        return obj("bcateid", b.getString("bcateid"), "btitle", b.getString("btitle"), "subdepartments", subs);
    }

    private List<JSONObject> doctorsTreating(String diseaseid) {
        return doctorsOf(d -> d.getJSONArray("diseases").contains(diseaseid));
    }

    private Object diseases(Call c) {
        JSONObject s = subdeps.get(c.get("scateid"));
        if (s == null) {
            throw new Refusal(1010, "科室不存在");
        }
        List<JSONObject> rows = filter(list("diseases"), x -> x.getString("scateid").equals(c.get("scateid"))).stream()
                .map(x -> obj("diseaseid", x.getIntValue("diseaseid"), "doctorsnum",
                        doctorsTreating(x.getString("diseaseid")).size(), "disease", x.getString("disease")))
                .collect(Collectors.toList());
        return obj("scateid", s.getIntValue("scateid"), "stitle", s.getString("stitle"), "diseases", rows);
    }

    private List<String> diseaseNames(JSONObject d) {
        return filter(list("diseases"), x -> d.getJSONArray("diseases").contains(x.getString("diseaseid"))).stream()
                .map(x -> x.getString("disease")).collect(Collectors.toList());
    }

    private boolean doctorMatches(JSONObject d, String word, boolean withDiseases) {
        JSONObject row = doctorRow(d);
        return contains(d.getString("ddname"), word) || contains(d.getString("skilled"), word)
                || contains(row.getString("htitle"), word) || contains(row.getString("dtitle"), word)
                || withDiseases && diseaseNames(d).stream().anyMatch(n -> n.contains(word));
    }

    /** Practice sites: the doctor's main department first, then the others. */
    private List<JSONObject> sites(JSONObject d) {
        List<JSONObject> out = new ArrayList<>();
        out.add(obj("hid", d.getString("hid"), "did", d.getString("did")));
        out.addAll(objects(d.getJSONArray("sites")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : out) {
            JSONObject h = hospitals.get(s.getString("hid"));
            JSONObject dep = dept(s.getString("hid"), s.getString("did"));
            rows.add(obj("ddid", d.getString("ddid"), "hid", h.getString("hid"), "did", dep.getString("did"),
                    "htitle", h.getString("htitle"), "dtitle", dep.getString("dtitle"), "address", h.getString("address"),
                    "guahao", dep.getIntValue("guahao") == 1 && d.getJSONArray("services").contains("guahao") ? 1 : 0,
                    "property", h.getJSONArray("property"), "attr", h.getJSONArray("attr")));
        }
        return rows;
    }

    /** A list row: the main site in htitle/dtitle, the other sites in multi (doctorInfo lists them all). */
    private JSONObject doctorRow(JSONObject d) {
        List<JSONObject> sites = sites(d);
        List<JSONObject> reviews = feedbackOf(f -> d.getString("ddid").equals(f.getString("ddid")));
        List<JSONObject> diseases = diseaseNames(d).stream().map(n -> obj("diseasetitle", n, "goodcount",
                reviews.stream().filter(f -> n.equals(f.getString("disease"))).count())).collect(Collectors.toList());
        return obj("ddid", d.getString("ddid"), "did", d.getString("did"), "hid", d.getString("hid"),
                "scateid", d.getString("scateid"), "ddname", d.getString("ddname"),
                "ddpic", base + "/img/doctor_" + d.getString("ddid") + ".png", "titless", titleOf(d.getString("dtid")),
                "dtid", d.getString("dtid"), "kindtitle", d.getString("kindtitle"), "skilled", d.getString("skilled"),
                "htitle", sites.get(0).getString("htitle"), "dtitle", sites.get(0).getString("dtitle"),
                "goodrate", d.getString("goodrate"), "goodcount", d.getIntValue("goodcount"),
                "diseases", diseases, "services", publicTitles(d.getJSONArray("services")),
                "multi", obj("data", pick(sites.subList(1, sites.size()), "htitle", "dtitle")));
    }

    /**
     * Doctor lists: area (unless a hospital is given) and hospital filters apply to the doctor's
     * hospital; orderby 0 title, 1 rate, 2 votes.
     */
    private List<JSONObject> doctorsFor(Call c, Predicate<JSONObject> p) {
        List<JSONObject> rows = doctorsOf(d -> (c.has("hid") || inArea(hospitals.get(d.getString("hid")), c))
                && hospitalFits(hospitals.get(d.getString("hid")), c)
                && servicesFit(d.getJSONArray("services"), c)
                && (!c.has("dtid") || c.get("dtid").equals(d.getString("dtid")))
                && (!c.has("scateid") || c.get("scateid").equals(d.getString("scateid")))
                && (!c.has("hid") || sites(d).stream().anyMatch(s -> c.get("hid").equals(s.getString("hid"))))
                && p.test(d));
        Comparator<JSONObject> votes = Comparator.comparing((JSONObject d) -> d.getIntValue("goodcount")).reversed();
        if ("1".equals(c.get("orderby"))) {
            rows.sort(Comparator.comparing((JSONObject d) -> d.getDoubleValue("goodrate")).reversed().thenComparing(votes));
        } else if ("2".equals(c.get("orderby"))) {
            rows.sort(votes);
        } else {
            rows.sort(Comparator.comparing(this::titleRank).thenComparing(votes));
        }
        return rows.stream().map(this::doctorRow).collect(Collectors.toList());
    }

    boolean slotOpen(String service, String url, String ddid) {
        Boolean open = slots.get(url);
        if (open == null) {
            open = slots.get(channelUrl(service, ddid));
        }
        return Boolean.TRUE.equals(open);
    }

    /** getDoctorList: at most 10 rows a request from offset; offset returned = where the next request starts. */
    private Object crawlDoctors(Call c) {
        List<JSONObject> rows = doctorsOf(d -> sites(d).stream().anyMatch(s -> s.getString("hid").equals(c.get("hid"))
                && s.getString("did").equals(c.get("did")))
                && (!c.has("titles") || "0".equals(c.get("titles")) || c.get("titles").equals(d.getString("dtid"))));
        rows.sort(Comparator.comparing(this::titleRank));
        int offset = Math.max(0, Math.min(rows.size(), c.num("offset", 0)));
        List<JSONObject> lists = new ArrayList<>();
        for (JSONObject d : rows.subList(offset, Math.min(rows.size(), offset + 10))) {
            List<JSONObject> y = new ArrayList<>();
            List<JSONObject> n = new ArrayList<>();
            boolean any = false;
            for (JSONObject ch : list("channels")) {
                if (!d.getJSONObject("slots").containsKey(ch.getString("service"))) {
                    continue;
                }
                String url = channelUrl(ch.getString("service"), d.getString("ddid"));
                boolean open = slotOpen(ch.getString("service"), url, d.getString("ddid"));
                any |= open;
                JSONObject row = obj("service", ch.getString("service"), "url", url, "service_title",
                        ch.getString("service_title"), "service_img", ch.getString("service_img"),
                        "msg", d.getBooleanValue("cached") ? (open ? "有号" : "无号") : "");
                if (ch.getBooleanValue("partner")) {
                    y.add(row);
                } else {
                    row.putAll(obj("redirect", "", "redirectUrl", url, "accept", false, "status", "0"));
                    n.add(row);
                }
            }
            JSONObject schedules = new JSONObject(true);
            schedules.put("Y", y.isEmpty() ? null : y);
            schedules.put("N", n.isEmpty() ? null : n);
            JSONObject row = pick(List.of(doctorRow(d)), "ddid", "ddname", "ddpic", "titless", "skilled").get(0);
            row.put("schedule", obj("getSche", d.getBooleanValue("cached") && any, "acceptAll", false,
                    "schedules", schedules));
            lists.add(row);
        }
        return obj("count", rows.size(), "offset", offset + lists.size(), "length", lists.size(), "lists", lists);
    }

    private Object doctorInfo(Call c) {
        JSONObject d = doctors.get(c.get("ddid"));
        if (d == null) {
            throw new Refusal(1010, "医生不存在");
        }
        JSONObject u = user(c);
        List<JSONObject> reviews = feedbackOf(f -> d.getString("ddid").equals(f.getString("ddid")));
        JSONObject o = doctorRow(d);
        o.put("mid", d.getString("ddid"));
        o.put("dpic", o.getString("ddpic"));
        o.put("url", base + "/doctor_" + d.getString("ddid") + "/index.html");
        o.put("fav", u != null && u.getJSONArray("favDoctors").contains(d.getString("ddid")) ? 1 : 0);
        o.put("address", hospitals.get(d.getString("hid")).getString("address"));
        o.put("services", services(d.getJSONArray("services"), "doctor", d.getString("ddid"), true));
        o.put("multi", obj("data", sites(d)));
        o.put("diseases", obj("feedcount", reviews.size(), "goodrate", Math.round(d.getDoubleValue("goodrate") * 100),
                "skilled", diseaseTags(reviews, d.getString("ddid"))));
        o.put("diseasesFeedback", obj("recordcount", reviews.size()));
        return o;
    }

    // ---------------------------------------------------------------- search

    /** mode bits: 1 hospitals, 2 doctors, 4 diseases, 8 diseases_hospitals, 16 diseases_doctors. */
    private Object search(Call c) {
        String word = c.get("keyword");
        int mode = c.num("mode", 31);
        int size = "1".equals(c.get("tiny")) ? 3 : 20;
        List<JSONObject> matched = filter(list("diseases"), x -> x.getString("disease").contains(word));
        List<String> ids = matched.stream().map(x -> x.getString("diseaseid")).collect(Collectors.toList());
        Predicate<JSONObject> treats = d -> d.getJSONArray("diseases").stream().anyMatch(ids::contains);
        JSONObject o = new JSONObject(true);
        if ((mode & 1) != 0) {
            o.put("hospitals", page(hospitalsFor(c, h -> contains(h.getString("htitle"), word)
                    || contains(h.getString("address"), word)), c, size));
        }
        if ((mode & 2) != 0) {
            o.put("doctors", page(doctorsFor(c, d -> doctorMatches(d, word, false)), c, size));
        }
        if ((mode & 4) != 0) {
            o.put("diseases", page(matched.stream().map(x -> {
                List<JSONObject> ds = doctorsTreating(x.getString("diseaseid"));
                return obj("diseaseid", x.getString("diseaseid"), "name", x.getString("disease"), "doctors", ds.size(),
                        "hospitals", ds.stream().map(d -> d.getString("hid")).distinct().count());
            }).collect(Collectors.toList()), c, size));
        }
        if ((mode & 8) != 0) {
            o.put("diseases_hospitals", page(hospitalsFor(c, h -> !ids.isEmpty() && doctorsOf(treats).stream()
                    .anyMatch(d -> d.getString("hid").equals(h.getString("hid")))), c, size));
        }
        if ((mode & 16) != 0) {
            o.put("diseases_doctors", page(doctorsFor(c, d -> !ids.isEmpty() && treats.test(d)), c, size));
        }
        // The flags tell what the keyword names exactly, and so which tab a typed search opens.
        o.put("is_hospital", hospitals.values().stream().anyMatch(h -> word.equals(h.getString("htitle"))));
        o.put("is_doctor", doctors.values().stream().anyMatch(d -> word.equals(d.getString("ddname"))));
        o.put("is_disease", matched.stream().anyMatch(x -> word.equals(x.getString("disease"))));
        return o;
    }

    // ---------------------------------------------------------------- messages

    private JSONObject msgUser(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            u = users.stream().filter(x -> x.getString("id").equals(c.get("userid"))).findFirst()
                    .orElseThrow(() -> new Refusal(1001, "用户不存在，请先登录"));
        }
        return u;
    }

    private List<JSONObject> messages(JSONObject u, String cate) {
        List<JSONObject> rows = filter(list("messages"), m -> (!m.containsKey("userid")
                || m.getString("userid").equals(u.getString("id"))) && (cate == null || cate.equals(m.getString("cate"))));
        rows.sort(Comparator.comparing((JSONObject m) -> m.getLongValue("sendtime")).reversed());
        return rows;
    }

    private static JSONArray readIds(JSONObject u) {
        if (!u.containsKey("read")) {
            u.put("read", new JSONArray());
        }
        return u.getJSONArray("read");
    }

    private Object msgCounts(Call c) {
        JSONObject u = msgUser(c);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject cate : list("msgCates")) {
            List<JSONObject> ms = messages(u, cate.getString("cate"));
            out.add(obj("cate", cate.getString("cate"), "cateTitle", cate.getString("cateTitle"),
                    "num", ms.stream().filter(m -> !readIds(u).contains(m.getString("id"))).count(),
                    "title", ms.isEmpty() ? "暂无消息" : ms.get(0).getString("title"),
                    "lasttime", ms.isEmpty() ? "" : ms.get(0).getString("sendtime")));
        }
        return out;
    }

    private Object msgList(Call c) {
        List<JSONObject> ms = messages(msgUser(c), c.has("cate") ? c.get("cate") : null);
        int offset = Math.max(0, c.num("offset", 0));
        int length = c.num("length", 10) > 0 ? c.num("length", 10) : 10;
        List<JSONObject> rows = ms.subList(Math.min(offset, ms.size()), Math.min(ms.size(), offset + length));
        return obj("count", ms.size(), "offset", offset, "length", length,
                "lists", pick(rows, "id", "title", "content", "sendtime", "isurl"));
    }

    private Object msgView(Call c) {
        JSONObject u = msgUser(c);
        JSONObject m = messages(u, null).stream().filter(x -> x.getString("id").equals(c.get("id"))).findFirst()
                .orElseThrow(() -> new Refusal(1010, "消息不存在"));
        if (!readIds(u).contains(m.getString("id"))) {
            readIds(u).add(m.getString("id"));
        }
        return pick(List.of(m), "id", "cate", "title", "content", "sendtime", "isurl").get(0);
    }
}
