/*
 * A ListView that registers itself as its own scroll listener and passes every scroll event on to
 * the listeners added with addScrollListener. On each arrival at the last data row it tells the
 * load-more listener, and it may show a spinner footer until loadMoreComplete. After each layout
 * it asks a PinnedHeaderAdapter, when the adapter is one, for the header's state at the first
 * visible position, then positions the header. The header is measured and drawn by this view but
 * never added as a child.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView that draws the header of the section at the top pinned over the rows, pushed up by the
 * next section's rows, and asks its listener for more rows when its last row comes into view,
 * showing a loading row at the bottom until loadMoreComplete.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The state codes returned by getPinnedHeaderState. Any other value leaves the header as it
     * was.
     */
    private static final int PINNED_HEADER_GONE = 0;
    private static final int PINNED_HEADER_VISIBLE = 1;
    private static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Full opacity on the 0 to 255 scale passed to configurePinnedHeader.
     */
    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter pinnedHeaderAdapter;
    private View headerView;
    private boolean headerViewVisible;
    private int headerViewWidth;
    private int headerViewHeight;

    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    private OnLoadMoreListener onLoadMoreListener;
    private ProgressBar loadingProgress;
    private boolean loadingMore;

    /**
     * True while the last row is in view, so one arrival at the bottom asks only once.
     */
    private boolean atBottom;

    public PinnedHeaderListView(Context context) {
        super(context);
        init(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(this);

        // The spinner sits in a footer that is not selectable and starts gone. The footer is added
        // in the constructor, before any adapter is set, which older ListView versions require.
        FrameLayout footer = new FrameLayout(context);
        loadingProgress = new ProgressBar(context);
        loadingProgress.setVisibility(View.GONE);
        footer.addView(loadingProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        addFooterView(footer, null, false);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // The pinned header covers the top edge, so a fading edge would show through it.
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that is not a PinnedHeaderAdapter clears the reference, and
        // configureHeaderView then does nothing.
        pinnedHeaderAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    public void addScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Hides the loading row; the listener is asked again the next time the bottom is reached.
     */
    public void loadMoreComplete() {
        // atBottom is not reset here, so a list still resting at the bottom calls onLoadMore again
        // only after it leaves the bottom and returns.
        loadingMore = false;
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The footer is left out of the count, so the spinner row never counts as the end.
        // Example: 21 items with one footer give rowsEnd 20; with the first visible at 15 and 6
        // visible, 21 >= 20, so the list is at the bottom.
        int rowsEnd = totalItemCount - getFooterViewsCount();
        boolean bottom = rowsEnd > getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= rowsEnd;
        // onBottomReached fires on each arrival, even while a load is running. onLoadMore is asked
        // only when no load is running, and the spinner shows only if it returns true.
        if (bottom && !atBottom && onLoadMoreListener != null) {
            onLoadMoreListener.onBottomReached();
            if (!loadingMore && onLoadMoreListener.onLoadMore()) {
                loadingMore = true;
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }
        atBottom = bottom;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Places and colours the pinned header for the given first visible position, as the adapter
     * tells: hidden, at the top, or pushed up by the row below it and faded with it.
     */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedHeaderAdapter == null) {
            return;
        }

        switch (pinnedHeaderAdapter.getPinnedHeaderState(position)) {
            case PINNED_HEADER_GONE:
                headerViewVisible = false;
                break;

            case PINNED_HEADER_VISIBLE:
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                // The header is laid out again only when it has moved.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerViewWidth, headerViewHeight);
                }
                headerViewVisible = true;
                break;

            case PINNED_HEADER_PUSHED_UP:
                // With no visible child, the header keeps its last position and visibility.
                View firstView = getChildAt(0);
                if (firstView == null) {
                    break;
                }
                int bottom = firstView.getBottom();
                int headerHeight = headerView.getHeight();
                int y = 0;
                int alpha = MAX_ALPHA;
                // Once the first row's bottom rises above the header's height, the header shifts
                // up by the difference and fades in step. Example: a header 40 high and a row
                // bottom of 30 give y = -10 and alpha = 255 * 30 / 40 = 191.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                }
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerViewWidth, headerViewHeight + y);
                }
                headerViewVisible = true;
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so it is measured here with the list's own specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerViewWidth = headerView.getMeasuredWidth();
            headerViewHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Reset to the top on every layout, then moved to match the first visible position.
            headerView.layout(0, 0, headerViewWidth, headerViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerViewVisible) {
            // Drawn after the rows, so it covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    public interface PinnedHeaderAdapter {

        /**
         * @return 0 when no header shows, 1 when it shows at the top, 2 when the row below pushes
         * it up
         */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    public interface OnLoadMoreListener {

        /**
         * @return true when more rows are being loaded; the loading row then shows until
         * loadMoreComplete
         */
        boolean onLoadMore();

        void onBottomReached();
    }
}
