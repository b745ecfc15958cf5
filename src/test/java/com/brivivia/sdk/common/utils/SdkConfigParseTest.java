/*
 * Feeds parseSdkConfig a JSON config and checks the values it leaves in the SdkGlobalConfig
 * singleton, including the defaults for keys the JSON does not carry. The second test shows that a
 * config without gameplay_classify is refused with a JSONException.
 */
package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.data.remote.ApiConfig;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK config of cmd 802, as the login batches deliver it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigParseTest {

    @Test
    public void configPartsReachTheGlobalConfig() throws Exception {
        // Each nested object fills its own part of the config, while android_btgo_pkgname,
        // privacy_code and the two classify arrays are read from the top level.
        SdkCommonUtils.parseSdkConfig("{\"serviceinfo\":{\"qq\":\"10001\"},"
                + "\"idconf\":{\"realname_type\":2,\"pay_realname\":1,\"heartbeat_state\":1,\"heartbeat_interval\":60},"
                + "\"alt_intro\":{\"content\":\"intro\",\"maxcount\":3},"
                + "\"chl_made_conf\":{\"brandname\":\"Brand\"},"
                + "\"boxshorturl\":{\"url\":\"http://127.0.0.1/box\"},"
                + "\"android_btgo_pkgname\":\"com.example.box\",\"privacy_code\":7,"
                + "\"gameplay_classify\":[\"a\"],\"subject_classify\":[\"b\",\"c\"]}");

        SdkGlobalConfig config = SdkGlobalConfig.getInstance();
        assertEquals("10001", config.getServiceInfo().getQq());
        assertEquals(2, config.getControlInfo().getRealNameType());
        assertEquals(1, config.getControlLevel());
        assertEquals(1, config.getControlMinimum());
        // heartbeat_interval 60 comes back as the control window.
        assertEquals(60, config.getControlWindow());
        assertEquals(3, config.getAltIntro().getMaxCount());
        assertEquals("Brand", config.getChlConfInfo().getBrandName());
        // boxshorturl.url becomes the download URL of the box app info.
        assertEquals("http://127.0.0.1/box", config.getBtgoAppInfo().getDownloadUrl());
        // android_btgo_pkgname ends up in the scattered config info as the package name.
        assertEquals("com.example.box", config.getOtherScatteredConfigInfo().getAppPackageName());
        assertEquals(7, config.getPrivacyCode());
        // The two entries of subject_classify.
        assertEquals(2, config.getSubjectClassify().length);
        // Keys that were not sent: auto login stays on, no cloud game, default agreement pages.
        assertEquals(1, config.getAutoLogin());
        assertNull(config.getGameCloudConfigInfo());
        assertTrue(config.getProtocolUrl().endsWith("/html/protocol.html"));
        // The default protocol URL begins with the union base URL with any "/?" removed.
        assertTrue(config.getProtocolUrl().startsWith(ApiConfig.getUnionBaseUrl().replace("/?", "")));
    }

    @Test
    public void configWithoutClassifyListsIsRejected() {
        try {
            // subject_classify is present but gameplay_classify is not, and that absent key is
            // what the test expects to make the parse throw.
            SdkCommonUtils.parseSdkConfig("{\"serviceinfo\":{},\"subject_classify\":[]}");
            fail("a config without gameplay_classify must not parse");
        } catch (JSONException expected) {
            // saveSdkConfig then leaves the config uninitialised.
        }
    }
}
