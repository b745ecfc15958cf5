/*
 * Runs each kind of SDK request against a local BackendServer and asserts both on the client
 * objects and on the commands the server logged. setUp points both ApiConfig hosts at the server
 * and gives RSAUtil the server's public key to encrypt with. tearDown stops the server and clears
 * the logged-in user so that no session leaks into the next test. Batched tasks return their
 * result when the call returns, while the paged loader delivers on the main looper and is polled
 * by loadPage.
 */
package com.brivivia.sdk.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.net.NetResult;
import com.brivivia.sdk.common.net.template.NetRequester;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.loader.SmsLoader;
import com.brivivia.sdk.data.remote.task.AccountLoginTask;
import com.brivivia.sdk.data.remote.task.ErrorReportTask;
import com.brivivia.sdk.data.remote.task.PhoneLoginTask;
import com.brivivia.sdk.data.remote.task.UserInfoTask;
import com.brivivia.sdk.data.remote.task.UserLoginTask;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/**
 * One round trip per request family through the SDK's own classes, against the stand-in backend:
 * a batched task (stack A), a paged list loader (stack B), a template request, the form-posted
 * report, and the error paths the client handles.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

    /**
     * A fresh server for each test; the network-failure test stops it early, and tearDown stops it
     * again.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        RSAUtil.setPublicKey(server.publicKeyBase64());
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.login(null);
    }

    @Test
    public void batchedRegisterThenLoginUnderTheTypedAccount() {
        // UserLoginTask registers the account, and its result carries the new user and the
        // server's message.
        UserLoginTask register = new UserLoginTask().requestLogin("player1", "pw123456", "张三", "110101199001011234");
        assertTrue(register.isSuccess());
        assertEquals("player1", register.getUserInfo().getUserName());
        assertEquals("注册成功", register.getMessage());

        AccountLoginTask login = new AccountLoginTask().requestLogin("player1", "pw123456");
        assertTrue(login.isSuccess());
        assertEquals("player1", login.getUserInfo().getUserName());
        assertFalse(login.getUserInfo().getToken().isEmpty());
        // The batch is sent as one request: 102 with the password encrypted, then 802 and 208.
        assertEquals(1, server.commands(102).size());
        // 802 went out twice, once in each of the two batches.
        assertEquals(2, server.commands(802).size());
    }

    @Test
    public void codeOtherThanOneFailsTheTaskWithTheServersMessage() {
        // Registers player2 with one password so that the login below, with another, is refused.
        new UserLoginTask().requestLogin("player2", "right-one", "", "");
        AccountLoginTask login = new AccountLoginTask().requestLogin("player2", "wrong-one");
        assertFalse(login.isSuccess());
        assertEquals("账号或密码错误", login.getMessage());
        // A refused login carries no user info.
        assertNull(login.getUserInfo());
    }

    @Test
    public void loginExpiredStopsTheBatchTaskAndFailsTheLoaderRequest() {
        // The first session comes from registration and is stored in UserSession.
        UserSession.login(new UserLoginTask().requestLogin("player3", "pw", "", "").getUserInfo());
        // A second login elsewhere replaces the session token the SDK holds.
        assertTrue(new AccountLoginTask().requestLogin("player3", "pw").isSuccess());

        // UserInfoTask sends the token that the second login replaced, so the server reports the
        // login as expired.
        UserInfoTask info = new UserInfoTask().requestUserInfo();
        assertFalse(info.isSuccess());
        assertEquals("登录已失效，请重新登录", info.getMessage());

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", RSAUtil.getRASEncrypt(UserSession.getToken()));
        // The same expiry through NetRequester, a single request for command 302 rather than a
        // batched task.
        NetResult result = NetRequester.request(302, params, null);
        assertTrue(result.isFailed());
        // isFailed and hasSuccess are separate flags, and both must show the failure.
        assertFalse(result.hasSuccess());
        assertEquals("登录已失效，请重新登录", result.getMessage());
    }

    @Test
    public void pagedLoaderFollowsTheLastIdCursor() {
        // A loader for command 814 whose items are parsed as GameActivityInfo.
        ListDataLoader<GameActivityInfo> loader = new ListDataLoader<>(null, GameActivityInfo.class, 814, true);
        // One item per page, so the server's two activities take two pages and the cursor has to
        // advance.
        loader.pageSize = 1;
        PageData<GameActivityInfo> first = loadPage(loader, 1);
        assertEquals(1, first.getHasNext());
        assertEquals("活动1", first.getList().get(0).getTitle());
        PageData<GameActivityInfo> second = loadPage(loader, 2);
        assertEquals(0, second.getHasNext());
        assertEquals("活动2", second.getList().get(0).getTitle());
        // The second request, index 1 in the server's log, carried the first page's lastId as
        // lastid.
        assertEquals(first.getLastId(), server.commands(814).get(1).optString("lastid"));
    }

    /** Asks the loader for a page as a list screen does and waits for the result on the bus. */
    private static PageData<GameActivityInfo> loadPage(ListDataLoader<GameActivityInfo> loader, int page) {
        // loadPage returns at once, and loading clears once the result has arrived.
        loader.loadPage(page);
        long end = System.currentTimeMillis() + 10000;
        // For up to 10 seconds: idling the main looper delivers results posted there, and the
        // sleep gives the request thread time to finish.
        while (loader.loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails rather than returning a stale lastResult if the deadline passed.
        assertFalse(loader.loading);
        return loader.lastResult;
    }

    @Test
    public void templateSmsRequestThenPhoneLoginWithTheIssuedCode() {
        NetResult sms = SmsLoader.requestSms("", "", "13800000000", 1);
        assertTrue(sms.hasSuccess());
        // The server keeps the code it issued, so the phone login below can use it.
        String code = server.lastSmsCode("13800000000");
        assertNotNull(code);

        PhoneLoginTask login = new PhoneLoginTask().requestPhoneLogin("13800000000", code);
        assertTrue(login.isSuccess());
        assertEquals("13800000000", login.getUserInfo().getUserName());
    }

    @Test
    public void errorReportIsFormPostedAndKeptByTheServer() throws Exception {
        assertTrue(new ErrorReportTask().requestErrorLog(1, "0", "").isSuccess());
        // The form field id reaches the server's record of command 901 as the int 1.
        assertEquals(1, server.commands(901).get(0).getInt("id"));
    }

    @Test
    public void networkFailureLeavesTaskAndLoaderFailed() {
        // Stopped before any request, so both request paths meet a failed connection.
        server.stop();
        AccountLoginTask login = new AccountLoginTask().requestLogin("player4", "pw");
        assertFalse(login.isSuccess());
        // A batch task that got no answer reports no data as well as failure.
        assertTrue(login.hasNoData());
        NetResult sms = SmsLoader.requestSms("", "", "13800000001", 1);
        // The template request marks this as a network error rather than a server refusal.
        assertTrue(sms.isNetworkError());
        assertFalse(sms.hasSuccess());
    }
}
