package com.torvovio.mixin.pay;

import com.torvovio.core.task.TaskMessage;

/**
 * Stand-in for the torvovio pay SDK's task callback (the SDK's missing part): gets a task's
 * message on the main thread.
 */
public interface TaskCallback {
    void onTaskMessage(TaskMessage msg);
}
