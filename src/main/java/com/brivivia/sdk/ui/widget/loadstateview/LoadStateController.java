package com.brivivia.sdk.ui.widget.loadstateview;

import android.view.View;

/**
 * 视图状态控制者
 */
public interface LoadStateController {

    /**
     * 还原到默认显示的 view
     */
    void reset();

    /**
     * 使用新的 view 展示给前台用户
     *
     * @param view 新的 view
     */
    void showView(View view);

}
