/*
 * Calls DataInterface directly against a freshly started StubServer in each test, pointing
 * Config.SERVER at it and clearing stored cookies first. The call helper hands a Reply to a
 * request and idles the main looper until one of its three callbacks fires. Tests then assert on
 * its kind (success, error or failed), code and text. They cover the login cookie until logout,
 * server refusals with their codes, HTTP and connection failures, the WeChat token reply, and the
 * slot socket of MYHWebSocketHelper.
 */
package net.nornevan.kuaiyi.utils.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.nornevan.kuaiyi.AppDriver;
import net.nornevan.kuaiyi.stubserver.StubServer;
import net.nornevan.kuaiyi.utils.OnResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DataInterface against the stand-in server: envelope, cookies, refusals and failed requests. */
@RunWith(RobolectricTestRunner.class)
public class DataInterfaceTest {
    //the seeded user in stubs/server/resources/stubserver/data.json
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "123456";
    private final DataInterface api = DataInterface.getInstance();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        Config.SERVER = server.baseUrl();
        // An empty cookie means each test starts logged out.
        MYHUserUtils.getInstance().updateCookies("");
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the shared config so no later test reaches a stopped server.
        Config.SERVER = null;
    }

    @Test
    public void loginCookieIsSavedAndSentUntilLogout() throws Exception {
        Map<String, String> login = map("phone", PHONE, "password", PASSWORD);
        call(api::login, login).success();
        // The login call writes ts and tk into the caller's own map.
        assertTrue(login.containsKey("ts") && login.containsKey("tk"));
        assertTrue(MYHUserUtils.getInstance().isLogin(false));

        assertEquals(PHONE, JSON.parseObject(call(api::getUserInfo, map()).success()).getString("phone"));
        call((params, l) -> api.isLogin_async(l), map()).success();

        call(api::logout, map()).success();
        assertFalse(MYHUserUtils.getInstance().isLogin(false));
        // After logout the same login check answers through onError, not onFailed.
        assertEquals("error", call((params, l) -> api.isLogin_async(l), map()).kind);
    }

    @Test
    public void wrongPasswordIsRefusedWithItsCode() throws Exception {
        Reply login = call(api::login, map("phone", PHONE, "password", "wrong-password"));
        assertEquals("error", login.kind);
        assertEquals(7004, login.code);
    }

    @Test
    public void failedRequestsReachOnFailed() throws Exception {
        // An unknown path prefix makes the server answer 404, which reaches onFailed with that
        // status.
        Config.SERVER = server.baseUrl() + "/missing";
        Reply missing = call(api::getCofigInfo, map());
        assertEquals("failed", missing.kind);
        assertEquals(404, missing.code);

        ServerSocket socket = new ServerSocket(0);
        Config.SERVER = "http://127.0.0.1:" + socket.getLocalPort();
        // The port was free a moment ago and nothing listens on it now, so the connection is
        // refused and onFailed gets -1.
        socket.close();
        Reply refused = call(api::getCofigInfo, map());
        assertEquals("failed", refused.kind);
        assertEquals(-1, refused.code);
    }

    @Test
    public void weChatTokenComesBackWithoutEnvelope() throws Exception {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
                + "&secret=YOUR_WX_APP_SECRET&code=abc&grant_type=authorization_code";
        Reply token = call((params, l) -> api.getWXAccessTokenBean(url, l), map());
        assertNotNull(JSON.parseObject(token.success()).getString("openid"));
    }

    @Test
    public void aNewSlotQueryReplacesTheOldSocketAndARefusedOneIsReported() throws Exception {
        String oldWs = Config.WS_SERVER;
        Config.WS_SERVER = server.wsUrl();
        String url = server.baseUrl() + "/channel/kuaiyi/doctor_2002.html";
        ArrayList<ArrayList> rows = new ArrayList<>();
        rows.add(new ArrayList<>(Arrays.asList("kuaiyi", url, "2002", "0")));
        List<String> got = new ArrayList<>();
        OnSocketListener listener = new OnSocketListener() {
            public void onSuccess(Object push) { got.add("push"); }
            public void onFailed(int code, String error) { got.add("failed"); }
            public void onError(int code, String error) { got.add("error"); }
        };
        MYHWebSocketHelper helper = new MYHWebSocketHelper();
        helper.sendSocketArray(rows, listener);
        // Each query gets exactly one callback before the next one is sent.
        assertTrue(AppDriver.waitFor(() -> got.size() == 1));
        helper.sendSocketArray(rows, listener); // e.g. the list is loaded again
        assertTrue(AppDriver.waitFor(() -> got.size() == 2));
        server.pushSlot("kuaiyi", url, true, "有号");
        // Leaves time for a duplicate push from a stale socket before the exact list is checked.
        AppDriver.pause(1000);
        // One pushSlot adds one entry to the two already there, so only the replacing socket
        // delivers it.
        assertEquals(Arrays.asList("push", "push", "push"), got);

        ServerSocket socket = new ServerSocket(0);
        Config.WS_SERVER = "ws://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        // A refused socket connection is reported to the listener as "failed".
        new MYHWebSocketHelper().sendSocketArray(rows, listener);
        assertTrue(AppDriver.waitFor(() -> got.contains("failed")));
        Config.WS_SERVER = oldWs;
    }

    /** Sends one request and runs the main looper until its callback arrives. */
    private static Reply call(BiConsumer<Map<String, String>, OnResponseListener> request, Map<String, String> params)
            throws InterruptedException {
        Reply reply = new Reply();
        request.accept(params, reply);
        // Polls for up to 10 seconds, idling the main looper every 20 ms so callbacks posted to it
        // run.
        for (long end = System.currentTimeMillis() + 10000; reply.kind == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer within 10 s", reply.kind);
        return reply;
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Records the one callback a request gets. */
    private static class Reply implements OnResponseListener {
        /**
         * Stays null until a callback runs; call polls on this.
         */
        String kind;
        int code;
        String text;

        @Override
        public void onSuccess(Object msg) {
            kind = "success";
            text = msg.toString();
        }

        @Override
        public void onError(int code, String msg) {
            kind = "error";
            this.code = code;
            text = msg;
        }

        @Override
        public void onFailed(int code, String msg) {
            kind = "failed";
            this.code = code;
            text = msg;
        }

        String success() {
            // A failed check prints kind, code and text, e.g. "error 7004 …".
            assertEquals(kind + " " + code + " " + text, "success", kind);
            return text;
        }
    }
}
