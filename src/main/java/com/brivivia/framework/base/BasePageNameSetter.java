/*
 * Contract for objects that carry a page name and a source path, joined by SEPARATOR into one
 * path.
 */
package com.brivivia.framework.base;

public interface BasePageNameSetter {
    
    /**
     * One character long; the delegator's split helpers step past it with index + 1.
     */
    String SEPARATOR = "》";

    String PAGE_NAME_DEF = "未定义界面";

    void setPageName(String name);

    String getPageName();

    void setPageSource(String source);

    String getPageSource();

    /**
     * @return getPageSource 》 getPageName
     */
    String getPageNamePath();

    /**
     * 一般作为 某个可变更的子界面名字
     */
    String getSubPageName();

    /**
     * @return getPageNamePath 》 getSubPageName
     */
    String getSubPageNamePath();
}
