/*
 * A TextView that dims while pressed, recomputing its alpha on every drawable-state change.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.SdkCommonUtils;

public class AlphaButton extends TextView {

    public AlphaButton(Context context) {
        super(context);
    }

    public AlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void updateAlpha() {
        // The pressed alpha depends on getAppMode(): 0.6 when true, 0.8 when false. When not
        // pressed it is always 1.
        setAlpha(isPressed() ? (SdkCommonUtils.getAppMode() ? 0.6f : 0.8f) : 1f);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after super so the alpha follows the state just set, including release.
        updateAlpha();
    }
}
