package com.leon.channel.reader;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Stand-in for VasDolly's ChannelReader (not served by any registry): the V2 channel is the APK
 * Signing Block entry that the product's own ChannelReader2 reads (id 0x71777777), read with the
 * product's ApkSigningReader; the V1 channel is the zip comment. Null when absent.
 */
public final class ChannelReader {

    /**
     * ApkSigningReader is looked up by name, as it is not compiled while its ApkSigningBlock is
     * missing; null then, as for an APK without the entry.
     */
    public static String getChannelByV2(File apkFile) {
        try {
            return (String) Class.forName("com.brivivia.sdk.common.utils.chlreader.ApkSigningReader")
                    .getMethod("readIdValueString", File.class, int.class).invoke(null, apkFile, 0x71777777);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getChannelByV1(File apkFile) {
        try (ZipFile zip = new ZipFile(apkFile)) {
            String comment = zip.getComment();
            return comment == null || comment.isEmpty() ? null : comment;
        } catch (Exception e) {
            return null;
        }
    }
}
