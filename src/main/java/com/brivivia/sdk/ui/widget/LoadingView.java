/*
 * An ImageView that starts the loading animation whenever it becomes visible and clears it when
 * hidden or gone. After inflation it forces itself visible so the animation starts at once.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brivivia.sdk.common.utils.ResourceLookup;

public class LoadingView extends ImageView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // The animation is loaded again on each visible call, so repeated calls restart it
            // from the beginning.
            startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceLookup.Anim.ppxLoading));
        } else {
            clearAnimation();
        }
    }
}
