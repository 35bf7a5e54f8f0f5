/*
 * Text view that takes a font from the app's Font set on request, looked up through ViewHelper.
 * The constructors only forward to TextView, so the font has to be set in code after the view is
 * created.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixrania.enums.Font;
import com.ixrania.helpers.ViewHelper;

/**
 * TextView that can take one of the app's fonts from the assets.
 */
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the current typeface when the font's asset can't be loaded.
     */
    public void setFont(Font font) {
        // The lookup runs on every call; this view caches nothing.
        Typeface typeface = ViewHelper.getTypeface(font);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
