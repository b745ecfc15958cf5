/*
 * Paints a rounded rectangle that fills the view with a four-stop horizontal gradient, using
 * colours and a corner radius read from XML. onSizeChanged rebuilds the rectangle and shader for
 * each new size, and onDraw paints them. Nothing is drawn before the first size change.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 横向渐变色圆角背景
 */
public class GradualColor extends View {

    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mBorderPaint = new Paint();
    public int startColor, endColor, middleColor1, middleColor2;
    public RectF rectF;
    public float round;
    public LinearGradient linearGradient;

    public GradualColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes, all four colours stay 0 (transparent) and the corner radius stays 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.Styleable.ppxGradient);
            startColor = a.getColor(ResourceLookup.Styleable.ppxGradientGradientcolorStart, startColor);
            endColor = a.getColor(ResourceLookup.Styleable.ppxGradientGradientcolorEnd, endColor);
            middleColor1 = a.getColor(ResourceLookup.Styleable.ppxGradientGradientcolorafterStart, middleColor1);
            middleColor2 = a.getColor(ResourceLookup.Styleable.ppxGradientGradientcolorbeforeEnd, middleColor2);
            // The corner radius defaults to 4 dp when the attribute is absent.
            round = a.getDimension(ResourceLookup.Styleable.ppxGradientGradientround, DeviceChannelUtils.dpToPx(4.0F));
        }
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);

        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is set on each draw so the paint always uses the gradient built for the
        // current size.
        mPaint.setShader(linearGradient);
        if(rectF!=null) {
            canvas.drawRoundRect(rectF, round, round, mPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF = new RectF(0, 0, w, h);
        // With null positions the four colours are spread evenly, so on a 300 px width the stops
        // fall at 0, 100, 200 and 300 px. CLAMP repeats the edge colours outside that range.
        linearGradient = new LinearGradient(0, 0, w, 0, new int[]{startColor, middleColor1, middleColor2, endColor},
                null, Shader.TileMode.CLAMP);
    }
}
