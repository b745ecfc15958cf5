/*
 * Entry page for an activity promotion. onCreate binds the views and passes the intent to
 * JumpDialogPresenter. The presenter calls back showJumpDialog with a title, image URL, button
 * text and JumpInfo, or calls showJumpError. Tapping the banner or the button tracks an event,
 * tags the JumpInfo with its source, and passes it to SdkNavigator.handleJump.
 */
package com.brivivia.sdk.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.JumpDialogPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

/**
 * 标题：活动入口页
 */

public class ModuleGuideActivity extends BaseSideTitleActivity<JumpDialogPresenter> implements JumpDialogPresenter.JumpDialogView, View.OnClickListener {


    public AlphaImageView bannerImage;
    public AlphaButton actionButton;

    public JumpInfo jumpInfo;
    public ImageLoader imageLoader;

    @Override
    public void showJumpDialog(String title, String img, String btn, JumpInfo jumpInfo) {
        if(isViewActive()) {
            setTitleText(title);

            if(imageLoader == null) {
                imageLoader = new ImageLoader();
            }
            imageLoader.display(bannerImage, ResourceLookup.Drawable.ppxImgBgDefaultIcon, ResourceLookup.Drawable.ppxImgBgDefaultIcon, img);
            actionButton.setText(btn);
            actionButton.setBackground(createButtonBackground());
            this.jumpInfo = jumpInfo;
            bannerImage.setOnClickListener(this);
            actionButton.setOnClickListener(this);
        }
    }

    @Override
    public boolean isViewActive() {
        return !isFinishing();
    }

    @Override
    public void showJumpError(String errorMsg) {
        // The error is shown as a notice and the page closes.
        showNotice(errorMsg);
        finish();
    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityModuleGuide;
    }

    @Override
    public JumpDialogPresenter initPresenter() {
        return new JumpDialogPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if((v == bannerImage || v == actionButton) && isViewActive() ) {
            EventTracker.trackToBox("盒子福利");
            // Type 97 also gets the app-source label; any non-null JumpInfo is stamped with this
            // page's path before the jump.
            if(jumpInfo != null && jumpInfo.getType() == 97) {
                // 来源：盒子福利
                jumpInfo.setLocalToAppSource("sdk首页-盒子福利");
            }
            if (jumpInfo != null) {
                jumpInfo.setLocalSource(getPageNamePath());
            }
            SdkNavigator.handleJump(jumpInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        mPresenter.handleJumpIntent(getIntent());

    }

    /**
     * setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so only the two bottom corners are rounded, by 4dp converted to pixels.
     */
    public GradientDrawable createButtonBackground() {
        GradientDrawable drawable = new GradientDrawable();
        int radius = DeviceChannelUtils.dpToPx(4.0F);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        drawable.setColor(getResources().getColor(ResourceLookup.Color.ppxViewBlack2));
        return drawable;
    }

    public final void bindViews() {
        // Hides the version label before the views are looked up.
        setVersionVisible(false);
        bannerImage = findViewById(ResourceLookup.Id.ppxIvModule);
        actionButton = findViewById(ResourceLookup.Id.ppxBtnModule);
    }
}
