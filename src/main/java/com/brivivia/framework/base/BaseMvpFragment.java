/*
 * Gives BaseFragment an optional presenter tied to the fragment's onCreate and onDestroy.
 */
package com.brivivia.framework.base;

import android.os.Bundle;

/**
 * BaseFragment with a presenter: initPresenter is asked for it in onCreate, so it exists before
 * the view is built; its onDestroy runs in the fragment's onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    /**
     * @return this page's presenter, or null for none
     */
    public abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so mPresenter is still null when getIntentData runs.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The presenter stops before the fragment's own onDestroy.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
