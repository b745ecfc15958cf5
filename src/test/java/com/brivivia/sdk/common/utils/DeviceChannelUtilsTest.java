/*
 * Builds small APKs in a temporary folder and points the application's sourceDir at them, then
 * checks the order in which getApkChannelId consults its readers. Each step takes one reader's
 * source away, either by clearing a system property or by installing an APK without it, and
 * expects the next reader's id. The channel id is cached in the static apkChannelId, so
 * channelId() clears that cache before each read and tearDown clears it and both properties.
 */
package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;

import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The APK's channel id, which the ad attribution reports under, comes from the first reader
 * that knows one: Hume, the APK signing block (or zip comment), Kuaishou, the META-INF entry,
 * then the raw resource.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceChannelUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HostHarness h;

    @After
    public void tearDown() {
        System.clearProperty("hume.channel");
        System.clearProperty("kwai.channel");
        DeviceChannelUtils.apkChannelId = 0;
        h.stop();
    }

    @Test
    public void theFirstReaderThatKnowsTheChannelWins() throws Exception {
        System.setProperty("hume.channel", "10001");
        System.setProperty("kwai.channel", "40004");
        install(apk("20002", null, "META-INF/btgo_channel_30003"));
        // The cache and the config flag are cleared, so the 810 request that the start makes
        // carries a freshly read channel.
        DeviceChannelUtils.apkChannelId = 0;
        com.brivivia.sdk.common.statistic.StatisManager.configLoaded = false;
        h = HostHarness.start();
        h.await("810 loaded", com.brivivia.sdk.common.statistic.StatisManager::isConfigLoaded);
        // 10001, the value of hume.channel, wins over every other source.
        assertEquals("10001", h.server.commands(810).get(0).optString("statischannelid"));

        System.clearProperty("hume.channel");
        // With hume.channel gone, the signing block's 20002 comes next.
        assertEquals(20002, channelId());

        install(apk(null, "20003", "META-INF/btgo_channel_30003"));
        // Without a signing block, the zip comment gives 20003.
        assertEquals(20003, channelId());

        install(apk(null, null, "META-INF/btgo_channel_30003"));
        // With neither, kwai.channel's 40004 comes ahead of the META-INF entry.
        assertEquals(40004, channelId());

        System.clearProperty("kwai.channel");
        // The entry name btgo_channel_30003 gives 30003.
        assertEquals(30003, channelId());

        install(apk(null, null, "classes.dex"));
        // An APK with no channel source at all falls back to 10000.
        assertEquals("the raw resource btgo_channel", 10000, channelId());
    }

    private static long channelId() {
        // Clearing the cache makes the id come from the APK and properties installed now, not from
        // an earlier read.
        DeviceChannelUtils.apkChannelId = 0;
        return DeviceChannelUtils.getApkChannelId();
    }

    private static void install(File apk) {
        // Reading the channel goes through sourceDir, so changing it is how a new APK is
        // installed.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
    }

    /**
     * An APK with the entry, a zip comment when given, and an APK Signing Block holding the
     * channel (id 0x71777777) when given.
     */
    private File apk(String signingBlockChannel, String comment, String entry) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        byte[] z = zipBytes.toByteArray();
        File f = tmp.newFile();
        // Without a signing-block channel, the zip is written out as it is.
        if (signingBlockChannel == null) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(z);
            }
            return f;
        }
        ByteBuffer zb = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN);
        // The end-of-central-directory record is 22 bytes only when there is no zip comment, so a
        // signing block and a comment must not be asked for together; the calls here never do.
        int eocd = z.length - 22;
        // Offset 16 of that record holds the central directory's start offset.
        int cdOffset = zb.getInt(eocd + 16);
        byte[] v = signingBlockChannel.getBytes(StandardCharsets.UTF_8);
        // Size counts the pair length (8), the id (4), the value, the trailing size (8) and the
        // 16-byte magic. For "20002": 8 + 4 + 5 + 8 + 16 = 41, so the block is 49 bytes once its
        // leading size field is added.
        int size = 8 + 4 + v.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate(size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Layout: size, one id-value pair with its length, the repeated size, then the magic.
        block.putLong(size).putLong(4 + v.length).putInt(0x71777777).put(v).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The block goes in just before the central directory, so that directory's recorded offset
        // moves forward by the block's 49 bytes.
        zb.putInt(eocd + 16, cdOffset + block.capacity());
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The entries, then the block, then the central directory and end record with the
            // updated offset.
            out.write(z, 0, cdOffset);
            out.write(block.array());
            out.write(z, cdOffset, z.length - cdOffset);
        }
        return f;
    }
}
