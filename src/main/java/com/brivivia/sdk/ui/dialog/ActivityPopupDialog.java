/*
 * A promotional popup that shows one remote image with a close button. Callers must set the jump
 * target and image URL before the first show, because onCreate builds the views and starts the
 * image load from imageUrl. Every show reports a show event, and the content slides in from the
 * right while fading in. Tapping the image reports a click, runs the jump, then plays the reverse
 * animation, whose end dismisses the dialog. The close button plays the same exit.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class ActivityPopupDialog extends Dialog implements View.OnClickListener {

    public ImageView closeButton;

    public ImageView jumpButton;
    public JumpInfo jumpInfo;
    /**
     * Read only once, in initViews during onCreate, so changing it after the first show has no
     * effect on the image.
     */
    public String imageUrl;
    public String titleText;

    public FrameLayout slideView = null;
    public FrameLayout fadeView = null;

    public ActivityPopupDialog(Context context) {
        super(context, ResourceLookup.Style.ppxSideActivityStyle);
    }

    /**
     * Returns this so calls can chain, e.g. setJumpInfo(info).setTexts(title, url).show().
     */
    public ActivityPopupDialog setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    public ActivityPopupDialog setTexts(String title, String imageUrl) {
        this.titleText = title;
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Reported on every call to show, including repeated shows of the same instance.
        EventTracker.trackActivityDialogShow();
    }

    /**
     * 初始化内部控件
     */
    public final void initViews() {

        // Neither the back key nor outside taps close the dialog. It ends only through the exit
        // animation started by the close or image button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceLookup.Layout.ppxDialogActivityCommon);

        closeButton = (ImageView) findViewById(ResourceLookup.Id.ppxIvClose);
        jumpButton = (ImageView) findViewById(ResourceLookup.Id.ppxIvContent);

        slideView = (FrameLayout) findViewById(ResourceLookup.Id.ppxBaseFl);
        fadeView = (FrameLayout) findViewById(ResourceLookup.Id.ppxBaseContent);

        closeButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);

        ImageLoader imageLoader = new ImageLoader();
        imageLoader.display(jumpButton,
                ResourceLookup.Drawable.ppxImgDefaultImage,
                ResourceLookup.Drawable.ppxImgDefaultImage,
                imageUrl);

        // Called from onCreate, which runs once per dialog instance, so the entry animation plays
        // on the first show.
        playEnterAnimation();
    }

    /**
     * 播放进入动画
     */
    public void playEnterAnimation() {

        // Slides 1000 px from the right to its resting place over 400 ms. The accelerate
        // interpolator starts slowly and ends fast.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slideView, "translationX", 1000, 0);
        slideAnimator.setDuration(400);
        slideAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 0, 1);
        fadeAnimator.setDuration(400);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // with() starts the slide and the fade together, so both finish at 400 ms.
        animatorSet.play(slideAnimator).with(fadeAnimator);
        animatorSet.start();
    }

    /**
     * 播放退出动画
     */
    public final void playExitAnimation() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slideView, "translationX", 0, 1000);
        slideAnimator.setDuration(400);
        slideAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 1, 0);
        fadeAnimator.setDuration(400);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(slideAnimator).with(fadeAnimator);
        // Dismissing waits for the animation to end so the exit is visible. Both the close and the
        // jump clicks go through here.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {

        // Views are matched by id, so the close and content views must carry distinct ids in the
        // layout.
        if (v.getId() == closeButton.getId()) {
            playExitAnimation();
        } else if (v.getId() == jumpButton.getId()) {
            EventTracker.trackActivityDialogClick();
            // The jump runs before the exit animation, so navigation starts while the popup is
            // still animating out.
            SdkNavigator.handleJump(jumpInfo);
            playExitAnimation();
        }
    }
}
