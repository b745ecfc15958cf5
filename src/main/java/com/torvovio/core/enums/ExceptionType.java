/*
 * Labels for failures passed to ExceptionReporter, such as a missing target app or bad JSON; each
 * constant holds a string identical to its own name, read back through getExceptionType.
 */
package com.torvovio.core.enums;

public enum ExceptionType {
    UNKNOWN("UNKNOWN"),
    ActivityNotFound("ActivityNotFound"),
    NotSupportTransType("NotSupportTransType"),
    JSONException("JSONException"),
    EncryptedException("EncryptedException"),
    SignCheckException("SignCheckException"),
    TaskExecutorException("TaskExecutorException");

    private String exceptionType = null;

    private ExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionType() {
        return exceptionType;
    }
}
