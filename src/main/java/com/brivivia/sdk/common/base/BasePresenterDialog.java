/*
 * Ties a presenter's lifetime to the dialog being shown. Each show() builds a fresh presenter
 * through createPresenter and calls onCreate, and dismiss() calls onDestroy before closing. A
 * subclass that returns null from createPresenter gets a plain dialog.
 */
package com.brivivia.sdk.common.base;

import android.app.Dialog;
import android.content.Context;

import com.brivivia.framework.base.BasePresenter;

/**
 * 带有Presenter的Dialog基类
 */
public abstract class BasePresenterDialog<P extends BasePresenter> extends Dialog {

    public P presenter;

    public BasePresenterDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    @Override
    public void dismiss() {
        // 关闭时销毁Presenter
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    public P createPresenter() {
        return null;
    }
}
