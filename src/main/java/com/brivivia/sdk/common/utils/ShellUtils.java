/*
 * Runs a command line through a new sh process and returns its standard output as text, and reads
 * Android system properties by reflection. execShell writes the command to stdin and collects
 * output through readStream. Both execShell and getSystemProperty return null on failure.
 */
package com.brivivia.sdk.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellUtils {
    public ShellUtils() {
    }

    public static final ShellUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialized; the public constructor
     * still allows other instances.
     */
    public static class SingletonHolder {
        public static final ShellUtils INSTANCE = new ShellUtils();

        public static ShellUtils getInstance() {
            return INSTANCE;
        }
    }

    public String execShell(String command) {
        Process process = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            // Only stdout gets a reader; anything sh writes to stderr is not collected.
            out = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());
            out.write(command.getBytes());
            // The newline ends the command line, and closing the stream gives sh end of input, so
            // it exits after running the command.
            out.write('\n');
            out.flush();
            out.close();
            // The output is read before waiting, so a full pipe buffer cannot stop sh from exiting.
            String result = readStream(in);
            process.waitFor();
            return result;
        } catch (Exception e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // destroy runs after both streams are closed, on success and on failure alike.
            if (process != null) {
                process.destroy();
            }
        }
        // Reached only when an exception was thrown in the try block.
        return null;
    }

    /**
     * Reads 512-byte chunks until the end of the stream. Bytes are decoded with the platform
     * default charset.
     */
    public static String readStream(BufferedInputStream in) {
        if (in == null) {
            return "";
        }
        int length = -1;
        byte[] data = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            // A read of 0 or -1 ends the loop; an exception keeps whatever was appended up to that
            // point.
            do {
                length = in.read(data);
                if (length > 0) {
                    String content = new String(data, 0, length);
                    builder.append(content);
                }
            } while (length > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public String getSystemProperty(String prop) {
        String value = null;

        try {
            // android.os.SystemProperties is not in the public SDK, so it is looked up by name and
            // its static get(String) is invoked with a null receiver; any Throwable gives null.
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", new Class[] { String.class })
                    .invoke(null, new Object[] { prop });
            return value;
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return null;
    }



}
