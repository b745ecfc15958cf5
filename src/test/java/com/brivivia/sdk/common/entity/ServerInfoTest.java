/*
 * Parses one page of the open-server list holding a server time and two servers, and checks that
 * the "opening time not after server time" comparison splits them into one open server and one not
 * yet open.
 */
package com.brivivia.sdk.common.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The open-server list (cmd 813): a server counts as open when its opening time is not after
 * the page's server time, so both must come out in the same unit.
 */
public class ServerInfoTest {

    @Test
    public void openingTimesCompareWithThePageServerTime() {
        // Worked numbers: S1 opens at 1699990000, which is 10000 below the server time 1700000000,
        // so it counts as open. S2 opens at 1700003600, which is 3600 above, so it does not. This
        // only holds if parsing keeps both values in the unit they were given in.
        PageData<ServerInfo> page = PageData.parse("{\"hasnext\":0,\"lastid\":\"0\",\"servertime\":1700000000,"
                + "\"list\":[{\"servername\":\"S1\",\"opentime\":1699990000},"
                + "{\"servername\":\"S2\",\"opentime\":1700003600}],\"ext\":\"\"}", ServerInfo.class);

        assertEquals(2, page.getList().size());
        assertTrue(page.getList().get(0).getOpenTime() <= page.getServerTime());
        assertFalse(page.getList().get(1).getOpenTime() <= page.getServerTime());
    }
}
