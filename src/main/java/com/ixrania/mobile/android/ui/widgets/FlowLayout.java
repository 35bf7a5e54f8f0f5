/*
 * Places children in lines: each child follows the previous one until the next would pass the
 * available width, and then a new line starts. onMeasure counts the lines and keeps the first
 * line's height apart from the total, reporting only the first when collapsed. onLayout repeats
 * the same wrapping with the measured sizes, so both passes must break lines at the same points.
 * Margins from MarginLayoutParams count toward each child's width and height.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto new lines. Collapsed, it is only as
 * tall as its first line and clips the rest.
 */
public class FlowLayout extends ViewGroup {

    private boolean collapsed;

    /**
     * Number of lines found by the last measure pass.
     */
    private int lineCount;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void collapse() {
        collapsed = true;
        requestLayout();
    }

    public void expand() {
        collapsed = false;
        requestLayout();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Valid only after a measure pass; before the first one, lineCount is 0 and this returns
     * false.
     */
    public boolean hasMoreThanOneLine() {
        return lineCount > 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width means no wrapping: every child goes on the first line.
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int firstLineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children get the parent's width spec but an unspecified height, so each takes its
            // natural height.
            measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // A new line opens for the first child, or when the line already holds something and
            // this child would overflow it. A child wider than the whole line therefore sits alone
            // on its line. Example: with a maximum of 100 and widths 40, 50 and 30, the line
            // reaches 90, 30 would make 120, so the third child opens line two.
            if (lines == 0 || (lineWidth > 0 && lineWidth + childWidth > maxLineWidth)) {
                // When line one closes, its height becomes firstLineHeight. totalHeight adds the
                // height of the line just closed, which is 0 before the first line opens.
                if (lines == 1) {
                    firstLineHeight = lineHeight;
                }
                totalHeight += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line never closes inside the loop, so its height is added here. A single-line
        // layout also takes its first-line height here.
        totalHeight += lineHeight;
        if (lines == 1) {
            firstLineHeight = lineHeight;
        }
        lineCount = lines;

        int contentHeight = collapsed ? firstLineHeight : totalHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The break test x > left padding matches lineWidth > 0 in onMeasure, and the width test
        // matches too when the view has the width it was measured against.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // When collapsed, children of later lines are still placed, below the measured height.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Both passes cast to MarginLayoutParams to read margins; other params are converted through
     * generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
