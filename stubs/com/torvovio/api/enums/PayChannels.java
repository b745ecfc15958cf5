package com.torvovio.api.enums;

/**
 * Stand-in for the torvovio pay SDK's channels (the SDK's missing part); the codes are what the
 * callers send as payChannel.
 */
public enum PayChannels {
    WX("WX"),
    ALI("ALI");

    private final String code;

    PayChannels(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
