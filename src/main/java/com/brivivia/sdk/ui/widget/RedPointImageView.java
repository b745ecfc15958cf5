/*
 * An ImageView that, while showRedPoint is true, paints a solid red dot near its top-right corner
 * over the image. redPointVersion is only stored and returned.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RedPointImageView extends ImageView {

    public String redPointVersion;
    public boolean showRedPoint;
    public int redPointOffset;

    public RedPointImageView(Context context) {
        super(context);
    }

    public RedPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getRedPointVersion() {
        return redPointVersion;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRedPoint) {
            // The radius is one thirteenth of the width. For example, a width of 130 with no
            // offset or padding gives radius 10 and a centre at (120, 10). An offset of 8 with
            // paddings of 4 moves it to (114, 16), because half of offset plus padding shifts it
            // inward.
            int radiusX = getWidth() / 13;
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(Color.RED);
            p.setStyle(Paint.Style.FILL);

            // 绘制实心圆
            canvas.drawCircle(getWidth() - radiusX - (redPointOffset + getPaddingRight()) / 2, radiusX + (redPointOffset + getPaddingTop()) / 2, radiusX, p);

        }
    }

    public void setRedPointVersion(String redPointVersion) {
        this.redPointVersion = redPointVersion;
    }

    public void setRedPointOffset(int offset) {
        // Does not invalidate, so the new offset appears only on the next draw.
        this.redPointOffset = offset;
    }

}
