/*
 * Carries the CommentSortOrder newly chosen for comments; the order is fixed at construction and
 * may be null.
 */
package com.ixrania.core.events;

import com.ixrania.enums.CommentSortOrder;

public class CommentsOrderChangedEvent
{
    private CommentSortOrder order;

    public CommentsOrderChangedEvent(CommentSortOrder order) {
        this.order = order;
    }

    public CommentSortOrder getOrder() {
        return order;
    }
}
