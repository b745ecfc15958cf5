/*
 * An ImageView that drops to 0.6 alpha while pressed and goes back to 1 when released.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void updateAlpha() {
        setAlpha(isPressed() ? 0.6f : 1f);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after super, so the alpha tracks the pressed state the view has just taken.
        updateAlpha();
    }
}
