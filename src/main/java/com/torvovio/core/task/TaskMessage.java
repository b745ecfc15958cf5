/*
 * Serializable outcome of a background task: a TaskStatus plus response code, message and data,
 * all null until filled in.
 */
package com.torvovio.core.task;

import com.torvovio.core.enums.TaskStatus;

import java.io.Serializable;

public class TaskMessage implements Serializable {
    public TaskStatus taskStatus = null;
    public String resp_code = null;
    public String resp_msg = null;
    public String resp_data = null;

    public TaskMessage() {
    }

    @Override
    public String toString() {
        // Writes one "name= value" line per field; unset fields print as null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("taskStatus").append("= ").append(this.taskStatus).append("\n");
        buffer.append("resp_code").append("= ").append(this.resp_code).append("\n");
        buffer.append("resp_msg").append("= ").append(this.resp_msg).append("\n");
        buffer.append("resp_data").append("= ").append(this.resp_data).append("\n");
        return buffer.toString();
    }
}
