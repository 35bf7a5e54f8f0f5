/*
 * Pager that can stop reacting to swipes. While paging is off, both touch hooks return false, so
 * the pager neither takes gestures away from its pages nor handles drags itself.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be turned off; pages can still be changed in code.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    /**
     * Starts true, so the pager swipes normally until told otherwise; a change takes effect on the
     * next touch event.
     */
    private boolean pagingEnabled = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
