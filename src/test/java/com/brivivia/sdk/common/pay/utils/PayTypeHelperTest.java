/*
 * Checks how PayTypeHelper turns a parsed pay-type list into the Alipay and WeChat switches, for a
 * list with mixed status values and for an empty reply.
 */
package com.brivivia.sdk.common.pay.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.pay.entity.PayTypeInfo;

import org.junit.After;
import org.junit.Test;

/**
 * The pay types of a login batch (cmd 208) decide which pay channels the cashier offers.
 */
public class PayTypeHelperTest {

    @After
    public void tearDown() {
        // The list is held statically; clearing it keeps one test's types out of the next.
        PayTypeHelper.setPayTypes(null);
    }

    @Test
    public void payTypeListFromServerEnablesChannelsByStatus() {
        PayTypeHelper.setPayTypes(PayTypeInfo.parseList(
                "[{\"paytype\":2,\"status\":0},{\"paytype\":12,\"status\":1},{\"paytype\":3,\"status\":0}]"));

        // Alipay is on when any of its ids has status 1; WeChat's only listed id is off.
        assertTrue(PayTypeHelper.isAliPayEnabled());
        assertFalse(PayTypeHelper.isWxPayEnabled());
    }

    @Test
    public void emptyPayTypeReplyEnablesNothing() {
        // An empty reply still parses to a list that setPayTypes accepts, and both channels then
        // read as off.
        PayTypeHelper.setPayTypes(PayTypeInfo.parseList(""));

        assertFalse(PayTypeHelper.isAliPayEnabled());
        assertFalse(PayTypeHelper.isWxPayEnabled());
    }
}
