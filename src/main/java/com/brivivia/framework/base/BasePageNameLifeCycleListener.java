/*
 * Callbacks for the main lifecycle steps of a page, each given the page's name path and the name
 * of the class bound to it.
 */
package com.brivivia.framework.base;

public interface BasePageNameLifeCycleListener {
    void onCreate(String pageNamePath, String bindClazzName);

    void onResume(String pageNamePath, String bindClazzName);

    void onPause(String pageNamePath, String bindClazzName);

    void onStop(String pageNamePath, String bindClazzName);

    void onDestroy(String pageNamePath, String bindClazzName);

    /**
     * DefImpl does nothing in any callback, so a caller can extend it and override only the steps
     * it needs.
     */
    class DefImpl implements BasePageNameLifeCycleListener {

        @Override
        public void onCreate(String pageNamePath, String bindClazzName) {

        }

        @Override
        public void onResume(String pageNamePath, String bindClazzName) {

        }

        @Override
        public void onPause(String pageNamePath, String bindClazzName) {

        }

        @Override
        public void onStop(String pageNamePath, String bindClazzName) {

        }

        @Override
        public void onDestroy(String pageNamePath, String bindClazzName) {

        }
    }
}
