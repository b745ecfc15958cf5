package com.torvovio.mixin.task;

import com.torvovio.core.enums.FunctionType;
import com.torvovio.core.task.TaskMessage;

/**
 * Stand-in for the torvovio pay SDK's result query (the SDK's missing part): asks the pay server
 * for the order; resp_data carries trade_status.
 */
public class QueryResultTask extends BaseTask {

    @Override
    public TaskMessage execute(String... params) {
        return request(FunctionType.QUERY_RESULT, params[0]);
    }
}
