package com.brivivia.sdk.ui.widget.loadstateview;

import android.view.View;
import android.view.ViewGroup;

// -----------------------------------------------------  LoadStateController 实现类  -------------------------------------------------------------------

public class ViewStateController implements LoadStateController {


    /**
     * These fields are filled by captureOriginal, which showView calls on its first use.
     */
    public View originalView;
    public ViewGroup parentGroup;
    public View currentView;
    public ViewGroup.LayoutParams originalLayoutParams;
    public int childIndex;

    /**
     * @param originalView 原始 view
     */
    public ViewStateController(View originalView) {
        this.originalView = originalView;
    }


    /**
     * 还原成 originalView 显示给用户
     */
    @Override
    public void reset() {
        showView(originalView);
    }

    /**
     * 为控制器缓存 originalView 状态信息
     */
    public final void captureOriginal() {
        //  记录 原始 view 的布局参数
        originalLayoutParams = originalView.getLayoutParams();
        // 记录 originalView 的父 ViewGroup 对象
        if (originalView.getParent() != null) {
            // A detached original falls back to the window's content view. childIndex then stays 0
            // unless the original is found there.
            parentGroup = (ViewGroup) originalView.getParent();
        } else {
            //获取android.R.id.content这个view
            parentGroup = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
        }
        // 记录 original 在其父容器的索引位置
        if (parentGroup != null) {
            for (int i = 0; i < parentGroup.getChildCount(); i++) {

                if (originalView == parentGroup.getChildAt(i)) {
                    childIndex = i;
                    break;
                }
            }
        }
        //  当前显示的是 originalView
        currentView = originalView;
    }

    @Override
    public void showView(View view) {
        //  如果 originalView 的基础信息还没有缓存
        if (parentGroup == null) {
            // Capture leaves parentGroup null when no container is found; nothing can be shown then.
            captureOriginal();
            if (parentGroup == null) {
                return;
            }
        }
        // 记录当前显示的 View
        currentView = view;
        //  先判断当前的显示是不是已经是了
        if (parentGroup.getChildAt(childIndex) != view) {
            //  从原来的父布局中移除
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            //  改变显示
            parentGroup.removeViewAt(childIndex);
            // The new view takes the original's slot and layout params, so it occupies the same
            // place. The minimum height comes from the last measure, which is 0 before layout.
            parentGroup.addView(view, childIndex, originalLayoutParams);
            view.setMinimumHeight(parentGroup.getMeasuredHeight());

        }
    }

}
