/*
 * Adds two Handlers to BasePresenter: one on a HandlerThread named after the presenter's class,
 * for work off the main thread, and one on the main looper. Each send and remove method passes
 * straight through to one of them, and each handler's messages reach only its own hook. onDestroy
 * clears both queues and quits the thread, so nothing sent to the background handler afterwards is
 * handled.
 */
package com.brivivia.framework.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Presenter with a worker thread of its own: background messages are handled in
 * handleBackgroundMessage on that thread, UI messages and runOnUiThread runnables reach
 * handleUiMessage / run on the main thread, where the view may be touched.
 */
public class BaseWorkerPresenter<V> extends BasePresenter<V> {

    private final HandlerThread mWorkerThread;

    private final Handler mBackgroundHandler;

    private final Handler mUiHandler;

    public BaseWorkerPresenter(V view) {
        // The handler fields are still null while the super constructor runs setupActions.
        super(view);
        mWorkerThread = new HandlerThread(TAG);
        // getLooper below waits until the started thread has its looper and gives null for a
        // thread never started, so start must come first.
        mWorkerThread.start();
        mBackgroundHandler = new Handler(mWorkerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleBackgroundMessage(msg);
            }
        };
        mUiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleUiMessage(msg);
            }
        };
    }

    /**
     * Runs on the worker thread.
     */
    public void handleBackgroundMessage(Message msg) {
    }

    /**
     * Runs on the main thread.
     */
    public void handleUiMessage(Message msg) {
    }

    public Message obtainBackgroundMessage() {
        return mBackgroundHandler.obtainMessage();
    }

    public void sendBackgroundMessage(Message msg) {
        mBackgroundHandler.sendMessage(msg);
    }

    public void sendEmptyBackgroundMessage(int what) {
        mBackgroundHandler.sendEmptyMessage(what);
    }

    public void sendEmptyBackgroundMessageDelayed(int what, long delayMillis) {
        // removeBackgroundMessages with the same what cancels this message if it has not run yet.
        mBackgroundHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeBackgroundMessages(int what) {
        mBackgroundHandler.removeMessages(what);
    }

    public Message obtainUiMessage() {
        return mUiHandler.obtainMessage();
    }

    public void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }

    public void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }

    public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
        mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void runOnUiThread(Runnable runnable) {
        mUiHandler.post(runnable);
    }

    /**
     * Drops the pending messages of both threads and ends the worker thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and posted runnable, including those from
        // runOnUiThread.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mUiHandler.removeCallbacksAndMessages(null);
        // quit drops any work still queued on the worker thread.
        mWorkerThread.quit();
    }
}
