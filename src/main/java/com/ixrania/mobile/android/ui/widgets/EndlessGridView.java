/*
 * A grid that listens to its own scroll events and calls a load-more listener when the view
 * reaches its last item. onScroll works out whether the last item is visible and compares that
 * with atEnd from the previous call, so the listener fires only on the change from not-at-end to
 * at-end. Scrolling away and coming back asks again.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * GridView that asks its listener for more items each time its last item comes into view.
 */
public class EndlessGridView extends GridView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * True while the last item is in view, so one arrival at the end asks only once.
     */
    private boolean atEnd;

    public EndlessGridView(Context context) {
        super(context);
        // Registers the grid itself as its scroll listener; onScroll is reached only through this.
        super.setOnScrollListener(this);
    }

    public EndlessGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public EndlessGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, the first visible at 12 and 8 visible, 12 + 8 >= 20, so the last
        // item is visible. An empty grid never counts as at the end.
        boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (lastVisible && !atEnd && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
        atEnd = lastVisible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public interface OnLoadMoreListener {

        /**
         * @return true when more items are being loaded
         */
        boolean onLoadMore();
    }
}
