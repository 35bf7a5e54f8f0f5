/*
 * Adds a setFont method to an EditText that looks up one of the app's fonts through ViewHelper and
 * applies it.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixrania.enums.Font;
import com.ixrania.helpers.ViewHelper;

/**
 * EditText that can take one of the app's fonts from the assets.
 */
public class EditTextWithFont extends EditText {

    /**
     * The constructors only pass through to EditText, so the field keeps its default or XML
     * typeface until setFont finds a typeface.
     */
    public EditTextWithFont(Context context) {
        super(context);
    }

    public EditTextWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the current typeface when the font's asset can't be loaded.
     */
    public void setFont(Font font) {
        // A null result from ViewHelper is how a missing font shows up here.
        Typeface typeface = ViewHelper.getTypeface(font);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
