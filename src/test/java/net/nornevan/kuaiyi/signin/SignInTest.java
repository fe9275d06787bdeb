/*
 * Drives the app's sign-in screens end to end under Robolectric against a StubServer: SMS and
 * password login, registration, WeChat login and open-id phone binding, password reset, real-name
 * verification and logout. Each test builds activities, types into their fields, clicks through
 * AppDriver helpers and waits for toasts, dialogs or started activities. follow moves a flow on to
 * the screen its activity started. SMS codes and image captchas are read back from the server.
 * Login state is checked through MYHUserUtils and SpUtils, and setUp and tearDown both clear the
 * saved person so no test inherits a login.
 */
package net.nornevan.kuaiyi.signin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.user.ChangePwdActivity;
import net.nornevan.kuaiyi.activity.user.LoginActivity;
import net.nornevan.kuaiyi.activity.user.RealNameAuthActivity;
import net.nornevan.kuaiyi.activity.user.SettingActivity;
import net.nornevan.kuaiyi.activity.user.VerifyPhoneActivity;
import net.nornevan.kuaiyi.activity.user.v2.BindingPhoneActivity;
import net.nornevan.kuaiyi.activity.user.v2.CodeLoginActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.activity.user.v2.UserNumberLoginActivity;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.OnResponseListener;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.httputils.DataInterface;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.LoadingToastView;
import net.nornevan.kuaiyi.widget.MsgDialog;
import net.nornevan.kuaiyi.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import static net.nornevan.kuaiyi.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Taken from AppDriver.server() before each test; tests read SMS codes and captchas from it
     * and add paths to its down list to make requests fail.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        // Clears any login a previous run left behind, so every test starts logged out.
        MYHUserUtils.getInstance().removePerson();
    }

    /** The cookie cache is static: leave no login to the tests that follow. */
    @After
    public void tearDown() {
        MYHUserUtils.getInstance().removePerson();
    }

    private static String toast() {
        // Only the most recent toast is visible here, so a toast shown earlier with the same text
        // still matches.
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean toasted(String text) {
        // Waits instead of reading once, because toasts that follow a server reply appear only
        // after the request completes.
        return waitFor(() -> text.equals(toast()));
    }

    /** Runs one DataInterface call and waits: {"0", payload} or {code, message}. */
    private static String[] call(BiConsumer<Map<String, String>, OnResponseListener> api, String... kv) {
        Map<String, String> p = new HashMap<>();
        // Arguments are read as key, value pairs; an odd trailing key makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        String[] out = new String[2];
        api.accept(p, new OnResponseListener() {
            // out[0] is set after out[1], so once the wait below sees a code, the payload or
            // message is already stored.
            public void onSuccess(Object o) { out[1] = o.toString(); out[0] = "0"; }
            public void onError(int c, String m) { out[1] = m; out[0] = String.valueOf(c); }
            // The "failed " prefix keeps a transport failure apart from a server refusal that
            // carries the same number, e.g. "failed 404" against "7004".
            public void onFailed(int c, String m) { out[1] = m; out[0] = "failed " + c; }
        });
        // Fails the test if no callback arrives before waitFor gives up.
        assertTrue(waitFor(() -> out[0] != null));
        return out;
    }

    /**
     * Registers a phone and logs it in by sending an SMS with smsType "0", then answering with the
     * code the server issued; callers that need a logged-out state call removePerson afterwards.
     */
    private void loginNew(String phone) {
        DataInterface api = DataInterface.getInstance();
        assertEquals("0", call(api::sendBut, "phone", phone, "smsType", "0")[0]);
        assertEquals("0", call(api::loginByPhone, "phone", phone, "strSmsCode", server.smsCode(phone))[0]);
    }

    /** Shows the password of the field: plain text that the keyboard still types into. */
    private static void showPassword(Activity a, int toggle, int field) {
        click(a.findViewById(toggle));
        EditText edit = a.findViewById(field);
        // Masking with TYPE_MASK_CLASS ignores variation flags, so only the input class must be
        // plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType() & InputType.TYPE_MASK_CLASS);
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newPhoneRegistersWithTheServersSmsCodeAndIsLoggedIn() {
        RegisterPhoneActivity reg = Robolectric.buildActivity(RegisterPhoneActivity.class,
                new Intent().putExtra("returnUrl", "http://m.example/back")).setup().get();
        type(reg, R.id.edit_reg_phone, "13912340001");
        assertTrue(reg.findViewById(R.id.btn_put).isEnabled());
        click(reg.findViewById(R.id.btn_put));
        // Read without waiting: the agreement check answers at once, before any request is made.
        assertEquals("请先阅读并同意健康助手用户协议", toast());
        ((CheckBox) reg.findViewById(R.id.checkBox)).setChecked(true);
        type(reg, R.id.edit_reg_phone, "12912340001");
        click(reg.findViewById(R.id.btn_put));
        // "129…" is refused while "139…" passes below, and no screen has been started yet.
        assertTrue(toasted("请输入正确的手机号码"));
        assertNull(shadowOf(reg).peekNextStartedActivity());
        type(reg, R.id.edit_reg_phone, "13912340001");
        click(reg.findViewById(R.id.btn_put));
        assertTrue(waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null));
        CodeLoginActivity code = follow(reg, CodeLoginActivity.class);
        assertEquals(1, code.getIntent().getIntExtra("start", 0));
        assertTrue(toasted("短信验证码已发送，请注意接收"));
        // No button is pressed: typing the code alone submits the login.
        type(code, R.id.code_edit, server.smsCode("13912340001"));
        assertTrue(toasted("登录成功!"));
        assertTrue(code.isFinishing());
        assertTrue(MYHUserUtils.getInstance().isLogin(false));
        assertFalse(SpUtils.getStr("user_id").isEmpty());
        assertTrue(waitFor(reg::isFinishing));
        // The register screen finishes with the returnUrl passed in by its caller and isNull
        // false.
        assertFalse(shadowOf(reg).getResultIntent().getBooleanExtra("isNull", true));
        assertEquals("http://m.example/back", shadowOf(reg).getResultIntent().getStringExtra("returnUrl"));
    }

    @Test
    public void wrongSmsCodeAndWrongPasswordAreRefused() {
        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class, new Intent()
                .putExtra("phone", "13912340002").putExtra("start", 1)).setup().get();
        assertTrue(toasted("短信验证码已发送，请注意接收"));
        // Guarantees a wrong code: if the server's code is "0000" the test types "1111", otherwise
        // "0000".
        type(code, R.id.code_edit, "0000".equals(server.smsCode("13912340002")) ? "1111" : "0000");
        assertTrue(toasted("短信验证码错误或已过期"));
        assertFalse(code.isFinishing());

        UserNumberLoginActivity user = Robolectric.buildActivity(UserNumberLoginActivity.class).setup().get();
        type(user, R.id.user_number_edit, "nobody");
        type(user, R.id.user_password_edit, "123456");
        click(user.findViewById(R.id.user_login_button));
        // A password login for an unknown account is refused with a toast, not a dialog.
        assertTrue(toasted("账号不存在"));
        type(user, R.id.user_number_edit, "kuaiyi_demo");
        type(user, R.id.user_password_edit, "654321");
        click(user.findViewById(R.id.user_login_button));
        // A wrong password for an existing account opens a dialog that offers a retry or SMS
        // login.
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您可再次输入密码，或者使用短信验证码快速登录"));
        click(dialog().findViewById(R.id.dialog_left_btn));
        // Closing the dialog with its left button leaves the login button disabled and the user
        // logged out; the button works again once the password is retyped.
        assertFalse(user.findViewById(R.id.user_login_button).isEnabled());
        assertFalse(MYHUserUtils.getInstance().isLogin(false));
        type(user, R.id.user_password_edit, "123456");
        click(user.findViewById(R.id.user_login_button));
        assertTrue(toasted("登录成功"));
        // On success the password screen hands isUserLogin true back to its caller.
        assertTrue(shadowOf(user).getResultIntent().getBooleanExtra("isUserLogin", false));
        assertTrue(MYHUserUtils.getInstance().isLogin(false));
    }

    @Test
    public void aFailedCodeLoginOrBindHidesTheLoadingToast() {
        // Listing the login path in down makes the server fail it, so the code screen's error path
        // runs.
        server.down.add("/ucenter/login/loginByPhone");
        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class, new Intent()
                .putExtra("phone", "13912340010").putExtra("start", 1)).setup().get();
        assertTrue(toasted("短信验证码已发送，请注意接收"));
        View loading = code.findViewById(R.id.loading_toast);
        type(code, R.id.code_edit, server.smsCode("13912340010"));
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE));
        // The screen stays open after the failure so the user can try again.
        assertFalse(code.isFinishing());

        server.down.add("/ucenter/login/bind");
        // start 4 with openType and Openid makes the code screen bind the phone to that open id,
        // not plain login.
        CodeLoginActivity bind = Robolectric.buildActivity(CodeLoginActivity.class, new Intent()
                .putExtra("phone", "13912340011").putExtra("start", 4).putExtra("openType", 2)
                .putExtra("Openid", "wx-open-11")).setup().get();
        assertTrue(toasted("短信验证码已发送，请注意接收"));
        LoadingToastView bindLoading = bind.findViewById(R.id.loading_toast);
        type(bind, R.id.code_edit, server.smsCode("13912340011"));
        assertTrue(waitFor(() -> bindLoading.getVisibility() == View.GONE));
        assertFalse(bind.isFinishing());
        // off its window, the toast's "..." stops
        TextView dots = bindLoading.findViewById(R.id.loading_text);
        ((ViewGroup) bindLoading.getParent()).removeView(bindLoading);
        // Records the dots as they stand once the view is detached.
        String left = dots.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200)); // 2 or 3 ticks: never the full 4-step cycle
        // Equal text after the idle shows the dot animation no longer advances off-window.
        assertEquals(left, dots.getText().toString());
    }

    @Test
    public void resendVoiceCaptchaAndSelfSentSmsLogIn() {
        String phone = "13912340007";
        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class, new Intent()
                .putExtra("phone", phone).putExtra("start", 1)).setup().get();
        assertTrue(toasted("短信验证码已发送，请注意接收"));
        click(code.findViewById(R.id.code_login_time));
        // The resend dialog opens from the countdown view; each resend below reopens it the same
        // way.
        click(dialog().findViewById(R.id.voice_code));
        assertTrue(toasted("语音验证码已发送，请注意接听电话"));
        click(code.findViewById(R.id.code_login_time));
        click(dialog().findViewById(R.id.get_sms_code));
        // the third send within a minute needs the image captcha
        assertTrue(waitFor(() -> dialog() != null && dialog().findViewById(R.id.verification_code_img) != null));
        ImageView image = dialog().findViewById(R.id.verification_code_img);
        Drawable first = image.getDrawable();
        click(dialog().findViewById(R.id.next_text)); // 看不清？换一张: the new image's text is the one typed
        // Compares drawable identity, so any newly loaded image counts as a refresh.
        assertTrue(waitFor(() -> image.getDrawable() != first));
        // The same "code sent" toast already showed earlier, so without this reset the wait below
        // would pass before the captcha is submitted.
        ShadowToast.reset();
        ((EditText) dialog().findViewById(R.id.code_edit)).setText(server.captcha());
        assertTrue(toasted("短信验证码已发送，请注意接收"));

        click(code.findViewById(R.id.code_login_time));
        click(dialog().findViewById(R.id.send_sms_code));
        assertTrue(waitFor(() -> dialog() instanceof MsgDialog && dialog().isShowing()));
        // The dialog must show that digit string as part of its text.
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("106904432329900"));
        click(dialog().findViewById(R.id.dialog_right_btn));
        // Confirming with the right button logs in without a typed code.
        assertTrue(toasted("登录成功!"));
        assertTrue(code.isFinishing());
        assertTrue(MYHUserUtils.getInstance().isLogin(false));
    }

    @Test
    public void weChatIsNotInstalledAndAnUnboundOpenIdBindsAPhone() {
        // Sets up the WeChat api object that the login button and WXEntryActivity use.
        BaseApplication.getInstance().initThirdParty();
        RegisterPhoneActivity reg = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        click(reg.findViewById(R.id.wx_login));
        // Robolectric has no WeChat client installed, so the button stops at the "not installed"
        // toast and hides the loading view.
        assertEquals("您还未安装微信客户端", toast());
        assertEquals(View.GONE, reg.findViewById(R.id.reg_loading).getVisibility());

        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(wxCode(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("取消了微信登录", toast());
        // A cancelled authorization finishes the entry activity after its toast.
        assertTrue(wx.isFinishing());
        // An unbound open id from this code leads to the phone-binding screen.
        wx.onResp(wxCode(BaseResp.ErrCode.ERR_OK, "wx-code-6"));
        assertTrue(waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null));
        BindingPhoneActivity bind = follow(wx, BindingPhoneActivity.class);
        // The binding screen receives the same open id that was stored under user_openID.
        assertEquals(SpUtils.getStr("user_openID"), bind.getIntent().getStringExtra("Openid"));
        assertTrue(((TextView) bind.findViewById(R.id.binding_msg)).getText().toString().contains("微信帐号"));
        type(bind, R.id.edit_reg_phone, "13912340006");
        click(bind.findViewById(R.id.btn_put));
        CodeLoginActivity code = follow(bind, CodeLoginActivity.class);
        // The binding hand-off opens the code screen with start 4.
        assertEquals(4, code.getIntent().getIntExtra("start", 0));
        assertTrue(toasted("短信验证码已发送，请注意接收"));
        type(code, R.id.code_edit, server.smsCode("13912340006"));
        assertTrue(toasted("登录成功!"));
        // Logs out so the second WeChat login below has to work from the now-bound open id.
        MYHUserUtils.getInstance().removePerson();

        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        again.onResp(wxCode(BaseResp.ErrCode.ERR_OK, "wx-code-6"));
        // Once the open id is bound, the same code logs straight in and stores the bound phone in
        // user_info, with no binding screen.
        assertTrue(waitFor(() -> MYHUserUtils.getInstance().isLogin(false)));
        assertTrue(waitFor(() -> SpUtils.getStr("user_info").contains("13912340006")));
        assertTrue(waitFor(again::isFinishing));
    }

    @Test
    public void aWeChatTokenErrorOrAFailedBindCheckSaysSoAndCloses() {
        BaseApplication.getInstance().initThirdParty();
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(wxCode(BaseResp.ErrCode.ERR_OK, "")); // the token service answers with errcode
        // An empty code makes the token request fail, so no screen is started.
        assertTrue(toasted("微信登录失败"));
        assertTrue(wx.isFinishing());
        assertNull(shadowOf(wx).peekNextStartedActivity());

        ShadowToast.reset();
        // With the bind-check callback path failing, a valid token still ends in the failure toast
        // and a finished activity.
        server.down.add("/ucenter/login/callback");
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        again.onResp(wxCode(BaseResp.ErrCode.ERR_OK, "wx-code-12"));
        assertTrue(toasted("微信登录失败"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void weChatWithItsPermissionAsksOnceAndWithoutItStopsLoading() {
        // The static api is swapped for a proxy and restored in finally, so later tests see the
        // real object.
        IWXAPI real = BaseApplication.mWxApi;
        int[] sent = {0};
        BaseApplication.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? ++sent[0] > 0 : Boolean.TRUE);
        try {
            RegisterPhoneActivity reg = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
            click(reg.findViewById(R.id.wx_login));
            ShadowActivity.PermissionsRequest asked = shadowOf(reg).getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
            int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
            // Any denied entry is treated as refusal, here the first of two.
            reg.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{denied, granted});
            // A refusal is not asked again: no newer permission request exists.
            assertSame(asked, shadowOf(reg).getLastRequestedPermission());
            assertEquals(View.GONE, reg.findViewById(R.id.reg_loading).getVisibility());
            // No auth request goes out while the permission is missing.
            assertEquals(0, sent[0]);

            // The grant is also recorded on the application so that a permission check in the
            // activity sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            reg.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{granted, granted});
            // With both results granted, exactly one auth request is sent.
            assertEquals(1, sent[0]);
        } finally {
            BaseApplication.mWxApi = real;
        }
    }

    private static SendAuth.Resp wxCode(int errCode, String code) {
        // Builds the reply WXEntryActivity.onResp receives; a null or empty code still reaches
        // onResp unchanged.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = "13912340003";
        ChangePwdActivity pwd = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Seven digits fail the format check synchronously, with no request made.
        type(pwd, R.id.restart_input_phone, "1391234");
        click(pwd.findViewById(R.id.restart_get_code));
        assertEquals("请输入正确的手机号码", toast());
        type(pwd, R.id.restart_input_phone, phone);
        click(pwd.findViewById(R.id.restart_get_code));
        assertTrue(toasted("该手机号尚未注册"));

        // Registers the number by SMS login, then logs out so the reset runs as a guest.
        loginNew(phone);
        MYHUserUtils.getInstance().removePerson();
        String loginCode = server.smsCode(phone);
        click(pwd.findViewById(R.id.restart_get_code));
        assertTrue(waitFor(() -> !pwd.findViewById(R.id.restart_get_code).isEnabled()));
        // A different code proves the reset sent a fresh SMS, not the login one.
        assertNotEquals(loginCode, server.smsCode(phone));
        type(pwd, R.id.restart_input_code, server.smsCode(phone));
        showPassword(pwd, R.id.hidden_password, R.id.restart_input_password);
        type(pwd, R.id.restart_input_password, "new pass1");
        // "new pass1" is stored as "newpass1": the field drops the space.
        assertEquals("newpass1", ((EditText) pwd.findViewById(R.id.restart_input_password)).getText().toString());
        click(pwd.findViewById(R.id.login_btn));
        assertTrue(toasted("修改密码成功！"));
        assertTrue(pwd.isFinishing());
        DataInterface api = DataInterface.getInstance();
        // The old password is refused with 7004, the server's wrong-password code, and the new one
        // succeeds.
        assertEquals("7004", call(api::login, "phone", phone, "password", "123456")[0]);
        assertEquals("0", call(api::login, "phone", phone, "password", "newpass1")[0]);
        assertTrue(MYHUserUtils.getInstance().isLogin(false));
    }

    @Test
    public void realNameChecksRunInOrderThenVerify() {
        loginNew("13912340004");
        RealNameAuthActivity auth = Robolectric.buildActivity(RealNameAuthActivity.class,
                new Intent().putExtra("returnUrl", "http://m.example/book")).setup().get();
        View submit = auth.findViewById(R.id.login_btn);
        click(submit);
        assertEquals("请输入姓名", toast());
        type(auth, R.id.editText2, "张三");
        click(submit);
        assertEquals("请输入身份证", toast());
        type(auth, R.id.editText, "110101199003074510");
        click(submit);
        assertEquals("身份证格式输入有误", toast());
        // Only the last digit differs from the rejected number; a valid number also fills in the
        // sex field.
        type(auth, R.id.editText, "110101199003074514");
        assertEquals("男", ((EditText) auth.findViewById(R.id.editText3)).getText().toString());
        type(auth, R.id.editText3, "");
        click(submit);
        // Clearing the auto-filled sex brings back its own check.
        assertEquals("请选择性别", toast());
        click(auth.findViewById(R.id.editText3));
        AlertDialog sex = (AlertDialog) dialog();
        // Confirming the sex dialog without a choice fills in "男".
        click(sex.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("男", ((EditText) auth.findViewById(R.id.editText3)).getText().toString());
        type(auth, R.id.user_age, "");
        click(submit);
        assertEquals("请选择年龄", toast());
        type(auth, R.id.user_age, "36");
        click(submit);
        assertTrue(toasted("恭喜您，实名认证成功！"));
        assertTrue(auth.isFinishing());
        assertFalse(shadowOf(auth).getResultIntent().getBooleanExtra("isNull", true));
        // The verified flag reaches user_info asynchronously, hence the wait.
        assertTrue(waitFor(() -> SpUtils.getStr("user_info").contains("\"isAuthentication\":1")));
    }

    @Test
    public void logOutClearsTheLogin() {
        SettingActivity before = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A guest sees no logout button.
        assertEquals(View.GONE, before.findViewById(R.id.logout_btn).getVisibility());
        DataInterface api = DataInterface.getInstance();
        assertEquals("0", call(api::login, "phone", "13800138000", "password", "123456")[0]);
        // Fetches the profile so user_info holds data that logout must clear.
        MYHUserUtils.getInstance().getUserInfo();
        assertTrue(waitFor(() -> SpUtils.getStr("user_info").contains("13800138000")));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.logout_btn));
        assertTrue(toasted("成功退出账号！"));
        assertTrue(setting.isFinishing());
        assertFalse(MYHUserUtils.getInstance().isLogin(false));
        assertEquals("", SpUtils.getStr("myh_cookies"));
        assertEquals("", SpUtils.getStr("user_info"));
        assertEquals("", SpUtils.getStr("user_id"));
        assertNull(MYHUserUtils.getInstance().getUserInfoCach());
        // After logout the server itself reports 1001 for isLogin, not just the local state.
        assertEquals("1001", call(api::isLogin)[0]);
    }

    @Test
    public void legacyScreenSwitchesToRegisterAndRegistersThenAsksForRealName() {
        String phone = "13912340008";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_btn));
        assertEquals("请输入手机号和密码", toast());
        showPassword(login, R.id.login_hidden_password, R.id.login_password);
        click(login.findViewById(R.id.find_password));
        // getNextStartedActivity consumes each started intent, so each assertion sees only the
        // latest click's activity.
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Switches the screen to register mode; the register views and the "注册" button text show
        // it.
        click(login.findViewById(R.id.reg_text));
        click(login.findViewById(R.id.not_verification_code));
        assertEquals("http://passport.example/question.html?refer=android", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.reg).getVisibility());
        assertEquals("注册", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
        showPassword(login, R.id.hidden_password, R.id.reg_input_password);
        type(login, R.id.reg_phone_num, phone);
        click(login.findViewById(R.id.get_verification_code));
        // Waits for the server to have issued a code before reading it.
        assertTrue(waitFor(() -> server.smsCode(phone) != null));
        type(login, R.id.input_verification_code, server.smsCode(phone));
        type(login, R.id.reg_input_password, "pass1234");
        click(login.findViewById(R.id.login_btn));
        assertTrue(toasted("恭喜您，注册成功！"));
        assertTrue(waitFor(login::isFinishing));
        // A successful registration finishes the screen and starts real-name verification.
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MYHUserUtils.getInstance().isLogin(false));
    }

    @Test
    public void legacyPhoneBindingSolvesTheImageCaptchaAndLogsIn() {
        String phone = "13912340009";
        loginNew(phone);
        MYHUserUtils.getInstance().removePerson();
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, new Intent()
                .putExtra("Openid", "qq-open-9").putExtra("openType", 1)).setup().get();
        type(verify, R.id.restart_input_phone, phone);
        click(verify.findViewById(R.id.restart_get_code));
        assertTrue(waitFor(() -> dialog() != null && dialog().findViewById(R.id.next_btn) != null));
        ((EditText) dialog().findViewById(R.id.verification_code_input)).setText(server.captcha());
        click(dialog().findViewById(R.id.next_btn));
        // Waits for a six-digit code.
        assertTrue(waitFor(() -> server.smsCode(phone).length() == 6));
        type(verify, R.id.restart_input_code, server.smsCode(phone));
        click(verify.findViewById(R.id.done_btn));
        assertTrue(toasted("登录成功!"));
        // After the login the screen starts real-name verification.
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MYHUserUtils.getInstance().isLogin(false));
    }
}
