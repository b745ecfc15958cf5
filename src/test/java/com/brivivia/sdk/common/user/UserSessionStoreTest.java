package com.brivivia.sdk.common.user;

import static org.junit.Assert.assertNull;

import com.brivivia.framework.FwManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An account removed from the stored accounts is no longer found.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionStoreTest {

    @Before
    public void setUp() {
        FwManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void removedAccountIsNoLongerListed() {
        UserInfo user = UserInfo.fromJson6("{\"userid\":\"2002\",\"username\":\"xyz\",\"token\":\"t-2\"}");
        UserInfoStore.saveUser(user);

        UserInfoStore.deleteUser(user);

        assertNull(UserInfoStore.loadUser("2002"));
    }
}
