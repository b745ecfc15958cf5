/*
 * Runs background work on a shared pool of five threads, either as a plain Runnable or as a Task
 * whose result AsyncTask hands to a Callback on the main thread. Before running, runTask records
 * the current Activity and the calling stack; afterwards it uses them to decide whether to deliver
 * the result.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.os.AsyncTask;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 多线程任务执行类，简易的线程池
 */
public class TaskRunner {
    public static abstract class Task<T> {
        public abstract T call();
    }

    public static abstract class Callback<T> {
        public abstract void onResult(T result);
    }

    /**
     * Shared by execute and runTask, so at most five jobs of either kind run at once and the rest
     * wait in the queue.
     */
    public static Executor executor = Executors.newFixedThreadPool(5);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static <T> void runTask(final Task<T> task, final Callback<T> callback) {
        new AsyncTask<Task<T>, Integer, T>() {
            public Activity activity;  // 记录任务开始执行时的Activity
            public StackTraceElement[] stackTrace; // 任务开始执行时的堆栈

            @Override
            public T doInBackground(Task<T>[] tasks) {
                // Only the first Task is run; an empty or null array yields null.
                return tasks != null && tasks.length > 0 ? tasks[0].call() : null;
            }

            @Override
            public void onPostExecute(T data) {
                // The result is delivered when no Activity was captured, when that Activity is
                // still alive, or when its class does not appear in the captured stack; otherwise
                // it is dropped.
                if (activity == null || SdkCommonUtils.isActivityAlive(activity)
                        || !isActivityInStack(activity)) {
                    if (callback != null) {
                        callback.onResult(data);
                    }
                }
            }

            @Override
            public void onPreExecute() {
                stackTrace = Thread.currentThread().getStackTrace();
                activity = ActivityHolder.getInstance().getCurrentActivity();
            }

            public final boolean isActivityInStack(Activity activity) {
                if (stackTrace == null || activity == null) {
                    return false;
                }
                for (StackTraceElement s : stackTrace) {
                    // Matching is by substring, so a frame from com.app.MainActivity$1 matches an
                    // Activity named com.app.MainActivity.
                    if (s.getClassName().contains(activity.getClass().getName())) {
                        return true;
                    }
                }
                return false;
            }
        }.executeOnExecutor(executor, task);
    }

}
