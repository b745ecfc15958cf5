/*
 * Lays out a RelativeLayout at a fixed width-to-height ratio that is required in XML. When the
 * layout params give a positive height, that height caps the width. Otherwise the incoming width
 * caps the height.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 自适应布局
 */
public class AutoFitLayout extends RelativeLayout {

    /**
     * 宽度占比
     */
    public float ratio;

    public AutoFitLayout(Context context) {
        this(context, null);
    }

    public AutoFitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.Styleable.autoFitLayout);
        ratio = a.getFloat(ResourceLookup.Styleable.autoFitLayoutRatio, 0);
        // A missing attribute reads as 0, so the ratio is mandatory, and the single-argument
        // constructor, which passes no attributes, always throws. A nonzero ratio also keeps the
        // division in onMeasure away from zero.
        if (ratio == 0) {
            throw new IllegalArgumentException("ratio is required.");
        }
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height > 0) {
            // For example, height 100 px and ratio 1.5 allow a width of at most 150 px. AT_MOST
            // lets the content come out narrower.
            int newWidth = (int) (params.height * ratio);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.AT_MOST);
        } else {
            // For example, an incoming width of 300 px and ratio 1.5 allow a height of at most 200
            // px.
            int newHeight = (int) (View.MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置宽度,单位 dp
     */
    public void setWidthDp(int widthDp) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The dp value is converted to pixels. Layout params must already exist, as they do once
        // the view has been added to a parent.
        params.width = DeviceChannelUtils.dpToPx((float) widthDp);
        setLayoutParams(params);
    }

}
