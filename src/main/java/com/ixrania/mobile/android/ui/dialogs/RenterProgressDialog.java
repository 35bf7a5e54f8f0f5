/*
 * Platform Dialog that builds its content in code when created: a full frame holding a default
 * ProgressBar. The theme passed to the constructor decides how the window itself looks.
 */
package com.ixrania.mobile.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Progress dialog that shows only a spinner in the middle of the screen.
 */
public class RenterProgressDialog extends Dialog {

    public RenterProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(getContext());
        // WRAP_CONTENT with CENTER gravity keeps the bar at its natural size in the middle of the
        // frame.
        layout.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
    }
}
