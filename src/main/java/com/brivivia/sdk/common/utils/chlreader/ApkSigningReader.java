package com.brivivia.sdk.common.utils.chlreader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * Reads the ID-VALUE entries stored in an APK file.
 */
public final class ApkSigningReader {

    /**
     * Reads the value of ID-VALUE entry by specifying the id.
     *
     * @param apkFile The file for the APK file.
     * @param id      The ID to get the value.
     * @return The value of the ID; otherwise,
     * return null when something wrong.
     */
    public static byte[] readIdValue(File apkFile, int id) {
        // A null map means the file could not be read or the signing block could not be found or
        // parsed.
        Map<Integer, ByteBuffer> result = readIdValueMap(apkFile);
        if (result == null) {
            return null;
        }

        // A missing ID also yields null, so callers cannot tell "absent" apart from "unreadable".
        ByteBuffer value = result.get(id);
        if (value == null) {
            return null;
        }

        return toByteArray(value);
    }

    /**
     * Reads the value of ID-VALUE entry by specifying the id.
     *
     * @param apkFile The file for the APK file.
     * @param id      The ID to get the value.
     * @return The value of the ID; otherwise,
     * return null when something wrong.
     */
    public static String readIdValueString(File apkFile, int id) {
        byte[] value = readIdValue(apkFile, id);
        if (value == null) {
            return null;
        }
        try {
            // An empty value decodes to an empty string rather than null.
            return new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts a ByteBuffer to byte[].
     */
    public static byte[] toByteArray(ByteBuffer buffer) {
        // The buffer must be array-backed, or array() throws. Only the bytes between position and
        // limit are copied, offset by arrayOffset; for example, with offset 8, position 0 and
        // limit 5, array[8..13) is copied.
        byte[] array = buffer.array();
        int arrayOffset = buffer.arrayOffset();

        return Arrays.copyOfRange(array,
                arrayOffset + buffer.position(),
                arrayOffset + buffer.limit());
    }

    /**
     * Reads the whole map of the APK Signing Block.
     *
     * @param apkFile The file for the APK file.
     * @return The whole map for this APK Signing Block; otherwise,
     * return null when something wrong.
     */
    public static Map<Integer, ByteBuffer> readIdValueMap(File apkFile) {
        Map<Integer, ByteBuffer> result = null;

        RandomAccessFile apk = null;
        FileChannel apkCentralDir = null;

        try {
            apk = new RandomAccessFile(apkFile, "r");
            apkCentralDir = apk.getChannel();

            // Any failure to locate the block is expected to surface as IOException or
            // ReaderException, and both make this method return null.
            Pair<ByteBuffer, Long> apkSigningBlockAndOffset = ApkSigningBlock.find(apkCentralDir);

            ByteBuffer apkSigningBlock = apkSigningBlockAndOffset.getFirst();

            result = ApkSigningBlock.parse(apkSigningBlock);
        } catch (IOException e) {
            // ignored, null is returned
        } catch (ReaderException e) {
            // ignored, null is returned
        } finally {
            // The channel is closed before its file, and close errors are ignored so that the
            // parsed result is still returned.
            if (apkCentralDir != null) {
                try {
                    apkCentralDir.close();
                } catch (IOException e) {
                }
            }

            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }
}
