/*
 * Turns the intent that opened a jump dialog into a view call. With an active view, the title,
 * image URL, button text and JumpInfo extras go to showJumpDialog; a null intent shows a fixed
 * load-failure message instead.
 */
package com.brivivia.sdk.presenter;

import android.content.Intent;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.entity.JumpInfo;

public class JumpDialogPresenter extends BasePresenter<JumpDialogPresenter.JumpDialogView> {

    public JumpDialogPresenter(JumpDialogView view) {
        super(view);
    }

    public final boolean hasActiveView() {
        return mView != null && mView.isViewActive();
    }

    public void handleJumpIntent(Intent intent) {
        // Without an attached, active view nothing is shown, not even the error.
        if (!hasActiveView()) {
            return;
        }
        if (intent != null) {
            // Any missing extra arrives as null and is passed on unchanged.
            String title = intent.getStringExtra("key_title");
            String imageUrl = intent.getStringExtra("key_image_url");
            String btnText = intent.getStringExtra("key_btn_text");
            JumpInfo jumpInfo = intent.getParcelableExtra("key_jump_info");

            mView.showJumpDialog(title, imageUrl, btnText, jumpInfo);
        } else {
            mView.showJumpError("界面加载失败");
        }
    }

    public interface JumpDialogView {

        boolean isViewActive();

        void showJumpDialog(String title, String imageUrl, String btnText, JumpInfo jumpInfo);

        void showJumpError(String errMsg);
    }
}
