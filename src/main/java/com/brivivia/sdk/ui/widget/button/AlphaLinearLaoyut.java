/*
 * A LinearLayout that shows pressed feedback by setting its alpha to 0.6, and back to 1 on
 * release.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AlphaLinearLaoyut extends LinearLayout {

    public AlphaLinearLaoyut(Context context) {
        super(context);
    }

    public AlphaLinearLaoyut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaLinearLaoyut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void updateAlpha() {
        setAlpha(isPressed() ? 0.6f : 1f);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Called after super on each drawable-state change, so the alpha follows the current
        // pressed state.
        updateAlpha();
    }
}
