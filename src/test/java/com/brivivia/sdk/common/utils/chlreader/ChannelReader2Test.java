/*
 * Builds small zip files that carry a hand-made APK Signing Block and checks what
 * ChannelReader2.readChannel returns for them. apk() writes a one-entry zip in memory, inserts the
 * block just before the central directory and moves the end record's directory offset to match.
 * readFrom then points the application's sourceDir at the file so that readChannel reads it. The
 * entry stored under the second id is the one returned, and a block without that entry, or a zip
 * without any block, gives null.
 */
package com.brivivia.sdk.common.utils.chlreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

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

@RunWith(RobolectricTestRunner.class)
public class ChannelReader2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A zip with an APK Signing Block holding the given entries, put before the central directory. */
    private File apk(int[] ids, String[] values) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] z = zipBytes.toByteArray();
        ByteBuffer zb = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN);
        // The zip has no comment, so its end-of-central-directory record is the last 22 bytes, and
        // the central directory's start offset sits 16 bytes into that record.
        int eocd = z.length - 22;
        int cdOffset = zb.getInt(eocd + 16);

        ByteBuffer pairs = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < ids.length; i++) {
            byte[] v = values[i].getBytes(StandardCharsets.UTF_8);
            // Each pair is a uint64 length covering the 4-byte id and the value, followed by the
            // id and the value; for "10086" the length is 9 and the pair 17 bytes in all.
            pairs.putLong(4 + v.length).putInt(ids[i]).put(v);
        }
        // The size field counts the pairs, the trailing size copy and the 16-byte magic, but not
        // the leading size field, which is why the buffer is 8 bytes larger: one "signature-v2"
        // pair is 24 bytes, so size is 48 and the block 56.
        int size = pairs.position() + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate(size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).put(pairs.array(), 0, pairs.position()).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));

        // zb wraps z, so this changes the bytes written below: the central directory now starts
        // right after the block.
        zb.putInt(eocd + 16, cdOffset + block.capacity());
        File f = tmp.newFile("base.apk");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The entries come first, then the block, then the central directory and end record,
            // matching the patched offset.
            out.write(z, 0, cdOffset);
            out.write(block.array());
            out.write(z, cdOffset, z.length - cdOffset);
        }
        return f;
    }

    private String readFrom(File apk) {
        Context context = RuntimeEnvironment.getApplication();
        // readChannel finds the APK through sourceDir, so setting it sends the read to this file.
        context.getApplicationInfo().sourceDir = apk.getPath();
        return ChannelReader2.readChannel(context);
    }

    @Test
    public void readsTheChannelEntryAmongOthers() throws Exception {
        File f = apk(new int[]{0x7109871a, 0x71777777}, new String[]{"signature-v2", "10086"});
        assertEquals("10086", readFrom(f));
    }

    @Test
    public void noChannelEntryOrNoSigningBlockGivesNull() throws Exception {
        // The same block layout holding only the other entry still gives null.
        assertNull(readFrom(apk(new int[]{0x7109871a}, new String[]{"signature-v2"})));
        File plainZip = tmp.newFile("plain.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(plainZip))) {
            zip.putNextEntry(new ZipEntry("a"));
            zip.closeEntry();
        }
        assertNull(readFrom(plainZip));
    }
}
