/*
 * Kinds of background task, each with a lowercase code; WeChatH5Activity runs QUERY_RESULT, whose
 * code is "query".
 */
package com.torvovio.core.enums;

public enum FunctionType {
    UNKNOWN("UNKNOWN"),
    ORDER("order"),
    QUERY_RESULT("query");

    private String functionType = null;

    private FunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getFunctionType() {
        return functionType;
    }
}
