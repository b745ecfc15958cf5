package com.leon.channel.reader;

import com.brivivia.sdk.common.utils.chlreader.ApkSigningReader;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Stand-in for VasDolly's ChannelReader (not served by any registry): the V2 channel is the APK
 * Signing Block entry that the product's own ChannelReader2 reads (id 0x71777777), read with the
 * product's ApkSigningReader; the V1 channel is the zip comment. Null when absent.
 */
public final class ChannelReader {

    public static String getChannelByV2(File apkFile) {
        return ApkSigningReader.readIdValueString(apkFile, 0x71777777);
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
