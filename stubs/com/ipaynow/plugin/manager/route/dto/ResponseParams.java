package com.ipaynow.plugin.manager.route.dto;

/**
 * Stand-in for ipaynow's pay result (the ipaynow pay plug-in is not served by any registry).
 * respCode: "00" paid, "01" failed, "02" cancelled, "03" unknown.
 */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
