/*
 * Draws a two-state switch whose whole look comes from progress: onDraw blends the track color,
 * fades the off fill and slides the spot from that one value. A tap goes through toggle, which
 * flips toggleOn, calls the listener and then moves progress, while setToggleOn and setToggleOff
 * only move progress. moveTo is the one place progress changes, either by jumping to 0 or 1 or
 * through a 200 ms animator that replaces any running one.
 */
package com.brivivia.sdk.ui.widget.button;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * On/off switch drawn as a rounded track with a round spot; a tap toggles it and tells the
 * listener. setToggleOn/setToggleOff only set the state and do not call the listener. Attributes
 * (ppx_SwitchButton): sbBorderWidth, offBorderColor, offColor, onColor, spotColor, sbAnimate.
 */
public class SwitchButton extends View {

    public int onColor = Color.parseColor("#3c8cff");
    public int offColor = Color.WHITE;
    public int offBorderColor = Color.parseColor("#dadbda");
    public int spotColor = Color.WHITE;
    public float borderWidth;
    public boolean animateEnabled = true;

    public boolean toggleOn;
    /**
     * Drawing position from 0 (off) to 1 (on); it follows toggleOn, animated or at once.
     */
    public float progress;
    public ValueAnimator animator;
    public OnToggleChangedListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default border is 2 dp in pixels; the attribute, when present, overrides it.
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.Styleable.ppxSwitchButton, defStyleAttr, 0);
            borderWidth = a.getDimension(ResourceLookup.Styleable.ppxSwitchButtonSbBorderWidth, borderWidth);
            offBorderColor = a.getColor(ResourceLookup.Styleable.ppxSwitchButtonOffBorderColor, offBorderColor);
            offColor = a.getColor(ResourceLookup.Styleable.ppxSwitchButtonOffColor, offColor);
            onColor = a.getColor(ResourceLookup.Styleable.ppxSwitchButtonOnColor, onColor);
            spotColor = a.getColor(ResourceLookup.Styleable.ppxSwitchButtonSpotColor, spotColor);
            animateEnabled = a.getBoolean(ResourceLookup.Styleable.ppxSwitchButtonSbAnimate, animateEnabled);
            a.recycle();
        }
        // Clickable plus a click listener makes any tap on the view call toggle.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Flips the state with animation and tells the listener.
     */
    public void toggle() {
        toggleOn = !toggleOn;
        if (listener != null) {
            // The listener sees the new state before the animation starts, while progress still
            // shows the old one.
            listener.onToggle(this, toggleOn);
        }
        moveTo(animateEnabled);
    }

    public void setToggleOn(boolean animate) {
        toggleOn = true;
        // Animation needs both the caller's request and the sbAnimate attribute; with either
        // false, progress jumps straight to 1.
        moveTo(animate && animateEnabled);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        moveTo(animate && animateEnabled);
    }

    public final void moveTo(boolean animate) {
        float target = toggleOn ? 1f : 0f;
        if (animator != null) {
            // Cancelling first stops an older animation from writing progress after this call.
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        // Starting from the current progress rather than the old end lets a reversal mid-way run
        // back smoothly, e.g. from 0.6 to 0.
        animator = ValueAnimator.ofFloat(progress, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default 50 by 30 dp unless the parent's spec is exact or its limit
        // is smaller; at density 2 the wanted size is 100 by 60 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height gives fully round ends; with width 100 and height 60, radius is 30.
        float radius = height / 2f;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Track: the border color turns from the off border color to the on color.
        paint.setColor((Integer) evaluator.evaluate(progress, offBorderColor, onColor));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Inside the border the off color fades out as the switch turns on.
        paint.setColor(offColor);
        // setAlpha after setColor scales the off color's own alpha, e.g. a full 255 at progress
        // 0.5 gives 127.
        paint.setAlpha((int) (Color.alpha(offColor) * (1f - progress)));
        rect.set(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
        canvas.drawRoundRect(rect, radius - borderWidth, radius - borderWidth, paint);
        // Spot: slides from the left end to the right end.
        paint.setColor(spotColor);
        float spotRadius = radius - borderWidth;
        // The spot center runs from radius to width minus radius; with width 100 and radius 30 it
        // moves from 30 to 70.
        float cx = radius + (width - 2 * radius) * progress;
        canvas.drawCircle(cx, radius, spotRadius, paint);
    }

    public interface OnToggleChangedListener {
        void onToggle(View view, boolean on);
    }
}
