/*
 * Ties an optional presenter's life to the activity's, and checks for a null presenter at every
 * call.
 */
package com.brivivia.framework.base;

import android.os.Bundle;

/**
 * BaseActivity with a presenter: initPresenter is asked for it at the start of onCreate (before
 * the layout is set), the presenter's onCreate runs at the end of onCreate and its onDestroy in
 * onDestroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    /**
     * @return this page's presenter, or null for none
     */
    public abstract P initPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getIntentData and the layout hooks can already use
        // mPresenter.
        mPresenter = initPresenter();
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter stops while the page is still listed in ActivityHolder.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
