package com.ipaynow.plugin.view;

/**
 * Stand-in for ipaynow's loading view type (the ipaynow pay plug-in is not served by any
 * registry).
 */
public interface IpaynowLoading {
}
