/*
 * Sets device.oaid before the game starts, logs a new account in, and then inspects every query
 * the local backend recorded. The query sent at init must carry an empty oaid but a device id.
 * Every query from the last 104 command onward must carry both the set OAID and that same device
 * id. tearDown clears the property so it does not reach other tests.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The device's OAID (a setting of this device, device.oaid) is read once the player agreed
 * to the privacy policy, at login, and from then on every request carries it next to the
 * device id.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    private HostHarness h;

    @Before
    public void setUp() {
        System.setProperty("device.oaid", "oaid-device-0001");
        h = HostHarness.startGame();
    }

    @After
    public void tearDown() {
        h.stop();
        System.clearProperty("device.oaid");
    }

    @Test
    public void everyRequestFromLoginOnCarriesTheOaidAndTheDeviceId() {
        h.loginNewAccount("player71", "secret71");

        List<Map<String, String>> queries = h.server.queries;
        // The first request went out at init, before consent: no OAID was read then.
        assertEquals("", queries.get(0).get("oaid"));
        // The imei sent at init is kept as the device id that every later query must match.
        String deviceId = queries.get(0).get("imei");
        assertFalse(deviceId.isEmpty());
        int register = -1;
        // Keeps the last index whose params hold cmd 104, since the loop does not stop at the
        // first match.
        for (int i = 0; i < queries.size(); i++) {
            if (queries.get(i).get("params").contains("\"cmd\":104")) {
                register = i;
            }
        }
        // Index 0 is the init query, so the 104 query must come after it.
        assertTrue(register > 0);
        for (Map<String, String> query : queries.subList(register, queries.size())) {
            // The params serve as the failure message, so a mismatch shows which request lacked
            // the OAID.
            assertEquals(query.get("params"), "oaid-device-0001", query.get("oaid"));
            assertEquals(deviceId, query.get("imei"));
        }
    }
}
