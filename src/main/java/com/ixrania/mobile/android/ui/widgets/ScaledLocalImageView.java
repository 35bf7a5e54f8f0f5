/*
 * Measures an image view so that, with scaling on and a drawable of known size, it takes the full
 * width offered and a height in the drawable's aspect ratio. setScaleEnabled stores the flag and
 * asks for a new layout, and onMeasure reads the flag on the next pass.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that, with scaling enabled, fills its width and takes the height that keeps the
 * image's proportions; with scaling off it measures like a plain ImageView.
 */
public class ScaledLocalImageView extends ImageView {

    private boolean scaleEnabled;

    public ScaledLocalImageView(Context context) {
        super(context);
    }

    public ScaledLocalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledLocalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Falls back on a missing drawable, an unknown (zero or negative) intrinsic size or zero
        // width, so the ratio below never divides by zero.
        if (!scaleEnabled || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Integer division truncates: width 1080 with a 400×300 image gives 1080 * 300 / 400 =
        // 810.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
