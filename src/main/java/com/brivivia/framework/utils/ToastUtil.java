/*
 * Shows toasts from any thread by posting the text to a Handler on the main Looper, which builds
 * and shows the Toast there. A repeat of the same text within 2000 ms of the last toast shown is
 * dropped, and short and long toasts share that memory.
 */
package com.brivivia.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivia.framework.FwManager;

public class ToastUtil {
    /**
     * 消息类型
     */
    private static final int MSG_SHOW_MESSAGE = 1;
    private static final int MSG_SHOW_MESSAGE_LONG = 2;

    /**
     * Read and written only in handleMessage, so only on the main thread.
     */
    private static String sLastMsg;
    private static long sLastShowTime;

    private static Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_MESSAGE: {
                    String message = (String) msg.obj;
                    // Time is measured when the message is handled, not when it was posted:
                    // show("A") at t=0 followed by showLong("A") at t=1500 is skipped, while at
                    // t=2500 it is shown.
                    if (TextUtils.equals(message, sLastMsg) && System.currentTimeMillis() - sLastShowTime < 2000) {
                        return;
                    }

                    Toast.makeText(FwManager.getContext(), message, Toast.LENGTH_SHORT).show();
                    sLastMsg = message;
                    sLastShowTime = System.currentTimeMillis();
                    break;
                }
                case MSG_SHOW_MESSAGE_LONG: {
                    String message = (String) msg.obj;
                    if (TextUtils.equals(message, sLastMsg) && System.currentTimeMillis() - sLastShowTime < 2000) {
                        return;
                    }

                    Toast.makeText(FwManager.getContext(), message, Toast.LENGTH_LONG).show();
                    sLastMsg = message;
                    sLastShowTime = System.currentTimeMillis();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static void show(int resId) {
        // The resource string is resolved on the calling thread before posting.
        show(FwManager.getContext().getString(resId));
    }

    public static void show(String message) {
        sHandler.obtainMessage(MSG_SHOW_MESSAGE, message).sendToTarget();
    }

    public static void showLong(int resId) {
        showLong(FwManager.getContext().getString(resId));
    }

    public static void showLong(String message) {
        sHandler.obtainMessage(MSG_SHOW_MESSAGE_LONG, message).sendToTarget();
    }
}
