package com.torvovio.mixin.executor;

import android.os.Handler;
import android.os.Looper;

import com.torvovio.core.enums.ExceptionType;
import com.torvovio.core.enums.TaskStatus;
import com.torvovio.core.task.TaskMessage;
import com.torvovio.mixin.common.ExceptionReporter;
import com.torvovio.mixin.pay.TaskCallback;
import com.torvovio.mixin.task.BaseTask;

/**
 * Stand-in for the torvovio pay SDK's task executor (the SDK's missing part): runs a task on a
 * worker thread and hands its message to the callback on the main thread. A task that throws is
 * reported and gives FAIL.
 */
public class TaskExecutor {
    private final BaseTask task;
    private final TaskCallback callback;

    public TaskExecutor(BaseTask task, TaskCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    public void execute(final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaskMessage msg;
                try {
                    msg = task.execute(params);
                } catch (Exception e) {
                    ExceptionReporter.reportException(params[0], ExceptionType.TaskExecutorException, e, "任务执行异常");
                    msg = new TaskMessage();
                    msg.taskStatus = TaskStatus.FAIL;
                    msg.resp_msg = "任务执行异常";
                }
                final TaskMessage result = msg;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTaskMessage(result);
                    }
                });
            }
        }).start();
    }
}
