/*
 * Reads a whole asset file into a UTF-8 string through an in-memory buffer that grows as needed.
 */
package com.brivivia.framework.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源读取工具类
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * @return the asset file as UTF-8 text, or null when it is missing
     */
    public static String getFileFromAssets(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte character
            // split across two 4 KB chunks stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
