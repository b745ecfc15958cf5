/*
 * Base activity with swipe-to-close. The SwipeBackLayout is created in onCreate but attached only
 * in onPostCreate, after the subclass has set its content view, because attachToActivity moves the
 * decor view's existing child into the layout.
 */
package com.brivivia.sdk.ui.widget.swipeback;

import android.os.Bundle;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;

/**
 * Activity that closes when its content is swiped away from the left edge (SwipeBackLayout).
 */
public abstract class SwipeBackActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    public SwipeBackLayout swipeBackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so subclasses can add callbacks in their onCreate; attached once the
        // content is set.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * Returns null before onCreate has run.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
