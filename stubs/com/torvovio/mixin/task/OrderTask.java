package com.torvovio.mixin.task;

import com.torvovio.core.enums.FunctionType;
import com.torvovio.core.task.TaskMessage;

/**
 * Stand-in for the torvovio pay SDK's order task (the SDK's missing part): sends the order to the
 * pay server.
 */
public class OrderTask extends BaseTask {

    @Override
    public TaskMessage execute(String... params) {
        return request(FunctionType.ORDER, params[0]);
    }
}
