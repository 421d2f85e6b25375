/*
 * Draws a blurred, rounded-rectangle shadow behind each visible child of a RelativeLayout. The
 * shadow is rendered once into a 160×160 bitmap when the view is built. On every draw the bitmap
 * is stretched to each child's size and shifted down-right by an offset. Its opacity is set from
 * depth, and the children are then drawn on top.
 */
package com.zenlero.gxcx.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class Shadow extends RelativeLayout {

    /**
     * Blur radius in pixels. The init canvas is moved by this amount so the blur spreads into the
     * bitmap's margin instead of being clipped on the left and top.
     */
    private final int blurRadius = 5;

    private Bitmap shadowBitmap;
    private Paint shadowPaint;
    private float depth = 0.5f;

    /**
     * 160 = 5 + 150 + 5, which leaves a blur margin of blurRadius on each side of the 150-pixel
     * rectangle.
     */
    private final Rect bitmapBounds = new Rect(0, 0, 160, 160);

    /**
     * Used as the drawing rectangle once at init, then reused as the destination rectangle for
     * each child, with only right and bottom changed.
     */
    private RectF shadowRect = new RectF(0, 0, 150, 150);

    private Paint bitmapPaint;
    private int cornerRadius = 4;

    public Shadow(Context context) {
        super(context);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initShadow(context);
    }

    public Shadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initShadow(context);
    }

    public Shadow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initShadow(context);
    }

    private void initShadow(Context context) {
        setWillNotDraw(false);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        shadowPaint.setColor(0xFF000000);

        shadowBitmap = Bitmap.createBitmap(bitmapBounds.width(), bitmapBounds.height(),
                Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = new Canvas(shadowBitmap);
        shadowCanvas.translate(blurRadius, blurRadius);
        shadowCanvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * depth sets the offset as (1 - depth) × 80 px and the alpha as 125 + depth × 100. Example:
     * 0.5 gives 40 px and 175, 1 gives 0 px and 225, and 0 gives 80 px and 125.
     */
    public void setDepth(float depth) {
        this.depth = depth;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View v = getChildAt(i);
            // Children that are hidden or fully transparent cast no shadow.
            if (v.getVisibility() == GONE || v.getVisibility() == INVISIBLE) {
                continue;
            }
            if(v.getAlpha() == 0){
                continue;
            }
            int left = v.getLeft();
            int top = v.getTop();

            canvas.save();

            // Example: a child at (10, 20) with depth 0.5 gets its shadow drawn from (50, 60).
            canvas.translate(left + (1.0f - depth) * 80.0f, top + (1.0f - depth) * 80.0f);
            bitmapPaint.setAlpha((int) (125 + depth * 100));

            // The whole bitmap, margin included, is scaled to the child's size, so the blur width
            // grows or shrinks with the child.
            shadowRect.right = v.getWidth();
            shadowRect.bottom = v.getHeight();
            canvas.drawBitmap(shadowBitmap,
                    bitmapBounds,
                    shadowRect,
                    bitmapPaint);
            canvas.restore();
        }

        // Children are drawn after their shadows, so they cover them.
        super.dispatchDraw(canvas);
    }
}
