/*
 * Builds the page path strings that events carry, guarding the shared helpers against empty input.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import android.text.TextUtils;

import com.brivivia.framework.base.BasePageNameDelegator;
import com.brivivia.framework.base.BasePageNameSetter;

/**
 * Builds the page paths that events carry, in the form of BasePageNameSetter.getPageNamePath:
 * "source》name".
 */
public class PageNames {

    /**
     * "source》name"; an empty source gives just the name.
     */
    public static String buildPath(String source, String name) {
        // buildPath(null, "gift") and buildPath("", "gift") both return "gift"; only a non-empty
        // source goes on to BasePageNameDelegator.
        return TextUtils.isEmpty(source) ? name : BasePageNameDelegator.buildPath(source, name);
    }

    /**
     * The page name itself, or PAGE_NAME_DEF when it is empty.
     */
    public static String orUndefinedPage(String pageName) {
        // Both null and "" fall back to PAGE_NAME_DEF.
        return TextUtils.isEmpty(pageName) ? BasePageNameSetter.PAGE_NAME_DEF : pageName;
    }
}
