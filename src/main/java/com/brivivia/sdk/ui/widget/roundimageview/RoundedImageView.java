/*
 * Draws an ImageView through a rounded-rectangle or oval clip and strokes a border along the same
 * outline. The constructor reads the attributes once into public fields. buildClipPath turns those
 * fields and the current view size into one shared Path, which both the clip and the border use.
 * With mutateBackground the clip is applied in draw and covers background and content; otherwise
 * it is applied in onDraw and covers the content only. Either way the border is drawn after the
 * clip is restored, so it is not cut. Bitmap tile modes are pushed into each drawable as it is
 * set.
 */
package com.brivivia.sdk.ui.widget.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * ImageView clipped to rounded corners or an oval, with an optional border. Attributes
 * (ppx_RoundedImageView): riv_corner_radius and the four per-corner radii (a corner radius
 * overrides the common one), riv_oval, riv_border_width, riv_border_color, riv_mutate_background
 * (clip the background too), riv_tile_mode / riv_tile_mode_x / riv_tile_mode_y (how a bitmap
 * drawable repeats: clamp, repeat, mirror) and android:scaleType.
 */
public class RoundedImageView extends ImageView {

    /**
     * The index order follows the integer values of android:scaleType, so an attribute value picks
     * its entry directly; the constructor ignores values out of range.
     */
    public static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};
    /**
     * Attribute values 0, 1 and 2 index this array; toTileMode turns any other value into null.
     */
    public static final Shader.TileMode[] TILE_MODES = {
            Shader.TileMode.CLAMP, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR};

    /**
     * Radii in px of the top-left, top-right, bottom-right and bottom-left corners.
     */
    public float[] cornerRadii = new float[4];
    public boolean oval;
    public float borderWidth;
    public int borderColor = Color.BLACK;
    public boolean mutateBackground;
    /**
     * Tile modes for a bitmap drawable; null keeps the drawable's own.
     */
    public Shader.TileMode tileModeX;
    public Shader.TileMode tileModeY;

    /**
     * Reused by every buildClipPath call, which resets and overwrites them, so a returned Path
     * holds only until the next call.
     */
    public Path clipPath = new Path();
    public RectF rect = new RectF();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.Styleable.ppxRoundedImageView, defStyle, 0);
            // A default of -1 means the attribute is absent, and the scale type set by the
            // superclass stays.
            int scaleType = a.getInt(ResourceLookup.Styleable.ppxRoundedImageViewAndroidScaleType, -1);
            if (scaleType >= 0 && scaleType < SCALE_TYPES.length) {
                setScaleType(SCALE_TYPES[scaleType]);
            }
            // Each corner falls back to the common radius. With riv_corner_radius 8dp and only the
            // top-left radius set to 0, the top-left corner is square and the other three are 8dp
            // in px.
            float radius = a.getDimension(ResourceLookup.Styleable.ppxRoundedImageViewRivCornerRadius, 0);
            cornerRadii[0] = a.getDimension(ResourceLookup.Styleable.ppxRoundedImageViewRivCornerRadiusTopLeft, radius);
            cornerRadii[1] = a.getDimension(ResourceLookup.Styleable.ppxRoundedImageViewRivCornerRadiusTopRight, radius);
            cornerRadii[2] = a.getDimension(ResourceLookup.Styleable.ppxRoundedImageViewRivCornerRadiusBottomRight, radius);
            cornerRadii[3] = a.getDimension(ResourceLookup.Styleable.ppxRoundedImageViewRivCornerRadiusBottomLeft, radius);
            oval = a.getBoolean(ResourceLookup.Styleable.ppxRoundedImageViewRivOval, false);
            borderWidth = a.getDimension(ResourceLookup.Styleable.ppxRoundedImageViewRivBorderWidth, 0);
            borderColor = a.getColor(ResourceLookup.Styleable.ppxRoundedImageViewRivBorderColor, borderColor);
            mutateBackground = a.getBoolean(ResourceLookup.Styleable.ppxRoundedImageViewRivMutateBackground, false);
            // The common tile mode applies to both axes unless an axis has its own.
            int tileMode = a.getInt(ResourceLookup.Styleable.ppxRoundedImageViewRivTileMode, -1);
            tileModeX = toTileMode(a.getInt(ResourceLookup.Styleable.ppxRoundedImageViewRivTileModeX, tileMode));
            tileModeY = toTileMode(a.getInt(ResourceLookup.Styleable.ppxRoundedImageViewRivTileModeY, tileMode));
            a.recycle();
        }
        // Stroke style makes drawBorder outline the clip path instead of filling it.
        borderPaint.setStyle(Paint.Style.STROKE);
        // A drawable already present from the superclass constructor was set while the tile modes
        // were still null, so they are applied to it now.
        applyTileMode(getDrawable());
    }

    public static Shader.TileMode toTileMode(int value) {
        return value >= 0 && value < TILE_MODES.length ? TILE_MODES[value] : null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Every drawable passes through here, but only BitmapDrawables are changed.
        applyTileMode(drawable);
        super.setImageDrawable(drawable);
    }

    public final void applyTileMode(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && (tileModeX != null || tileModeY != null)) {
            ((BitmapDrawable) drawable).setTileModeXY(tileModeX, tileModeY);
        }
    }

    /**
     * Rebuilds the clip outline for the current size, inset by half the border.
     */
    public final Path buildClipPath() {
        // The stroke is centred on the path, so insetting by half its width keeps the whole border
        // inside the view. A 4px border on a 100x100 view gives a rect from 2 to 98.
        float inset = borderWidth / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clipPath.reset();
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            // addRoundRect takes an x,y radius pair per corner, clockwise from top-left, so each
            // radius is given twice to make circular corners.
            clipPath.addRoundRect(rect, new float[]{
                    cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                    cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]}, Path.Direction.CW);
        }
        return clipPath;
    }

    @Override
    public void draw(Canvas canvas) {
        // With a mutated background the whole view, background included, is clipped.
        if (mutateBackground) {
            // save and restoreToCount limit the clip to this call, so the border drawn afterwards
            // is not cut at the outline.
            int save = canvas.save();
            canvas.clipPath(buildClipPath());
            super.draw(canvas);
            canvas.restoreToCount(save);
            // The border goes on top of both background and content.
            drawBorder(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In this mode draw has already clipped, so the content is drawn without a second clip or
        // border.
        if (mutateBackground) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(buildClipPath());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas);
    }

    /**
     * Nothing is drawn for a zero or negative width. The path is rebuilt here, so the border
     * follows the current size and shape.
     */
    public final void drawBorder(Canvas canvas) {
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(buildClipPath(), borderPaint);
        }
    }
}
