/*
 * Wires the comment sort-order toggle of a details screen. A click posts an event carrying the
 * inverse of the stored order, and the label is refreshed from the event handler rather than from
 * the click itself.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrania.core.events.CommentsOrderChangedEvent;
import com.ixrania.enums.CommentSortOrder;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.garrolia.app.android.R;

public abstract class DetailsBaseFragment extends BaseFragment {

    @BindView(R.id.comment_sort_order)
    ViewGroup commentOrderButton;
    @BindView(R.id.comment_sort_order_title)
    TextView commentOrderTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commentOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the event is posted here; the label changes when commentsOrderChangedEvent
                // receives it.
                bus.post(new CommentsOrderChangedEvent(preferences.getCommentsSortOrder().invert()));
            }
        });

        // Sets the initial label once the bound views exist.
        updateSortOrderText(preferences.getCommentsSortOrder());
    }

    private void updateSortOrderText(CommentSortOrder order) {
        // DESC selects the descending label; any other stored value selects ascending.
        int title = preferences.getCommentsSortOrder() == CommentSortOrder.DESC
                ? R.string.comment_sorting_order_desc
                : R.string.comment_sorting_order_asc;
        commentOrderTitle.setText(getString(title));
    }

    @Override
    protected void commentsOrderChangedEvent(CommentsOrderChangedEvent event) {
        // The base handler runs before the label is updated.
        super.commentsOrderChangedEvent(event);
        updateSortOrderText(event.getOrder());
    }

}
