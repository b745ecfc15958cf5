/*
 * Shows an image, loaded from a file path passed in the intent, as an ImageDialog over a
 * transparent, full-screen, title-less window, and finishes when the dialog is dismissed. It
 * closes at once when the path is empty or the bitmap cannot be used. On every resume it closes
 * again unless the user is logged in and not yet verified.
 */
package com.brivivia.sdk.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.BitmapUtils;
import com.brivivia.sdk.ui.dialog.ImageDialog;

/**
 * 实名认证引导弹窗页面
 */
public class IdentityGuideDialogActivity extends BaseActivity {

    public String imagePath;

    @Override
    public int getLayoutResId() {
        // No layout: the dialog is the screen's only content.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside do not close the screen; it closes through the dialog's dismissal, which
        // finishes this activity.
        setFinishOnTouchOutside(false);
        imagePath = getIntent().getStringExtra("INTENT_KEY_IMAGE_IMAGE_PATH");
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        Bitmap bitmap = BitmapUtils.loadBitmap(imagePath);
        // A recycled bitmap cannot be drawn, so it is treated like a failed load.
        if (bitmap == null || bitmap.isRecycled()) {
            finish();
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        ImageDialog dialog = new ImageDialog(this, drawable);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果登录状态时，onResume确认是否需要关闭
        if (UserSession.isLoggedIn()) {
            int realNameFlag = UserSession.getIsIdentityReg();
            if (realNameFlag == 1) {
                // 已实名
                finish();
            }
        } else {
            finish();
        }
    }
}
