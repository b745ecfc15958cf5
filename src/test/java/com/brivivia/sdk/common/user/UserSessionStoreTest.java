/*
 * Saves users through UserSession.login and UserInfoStore and checks what the store returns
 * afterwards. A logged-out user is still found by findLoginUser with every field, and a deleted
 * user is no longer found by loadUser. Each test runs inside a started game harness.
 */
package com.brivivia.sdk.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged-in user is stored on login and found again by the next start's auto login.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionStoreTest {

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void loggedInUserIsFoundAgainAfterLogout() {
        UserInfo user = UserInfo.fromJson("{\"userid\":\"1001\",\"username\":\"abc\",\"token\":\"t-1\","
                + "\"phone\":\"13800000000\",\"coin\":12.5,\"dianquan\":12.75,\"isreg\":1}");
        // Logging in stores the user, and logging out ends only the session, so the stored record
        // is still there for findLoginUser.
        UserSession.login(user);
        UserSession.logout();
        assertFalse(UserSession.isLoggedIn());

        UserInfo stored = UserInfoStore.findLoginUser();

        assertNotNull(stored);
        assertEquals("1001", stored.getUserId());
        assertEquals("abc", stored.getUserName());
        assertEquals("t-1", stored.getToken());
        assertEquals("13800000000", stored.getBindPhoneNum());
        // isreg 1 is read back as the identity flag, and phone as the bound phone number.
        assertEquals(1, stored.getIsIdentityReg());
        // coin and dianquan are compared as floats within 0.001.
        assertEquals(12.5f, stored.getCoin(), 0.001f);
        assertEquals(12.75f, stored.getDianquan(), 0.001f);
    }

    @Test
    public void removedAccountIsNoLongerListed() {
        UserInfo user = UserInfo.fromJson("{\"userid\":\"2002\",\"username\":\"xyz\",\"token\":\"t-2\"}");
        UserInfoStore.saveUser(user);

        UserInfoStore.deleteUser(user);

        // After deleteUser, the id "2002" finds nothing.
        assertNull(UserInfoStore.loadUser("2002"));
    }
}
