/*
 * Static lookups that return the raw Class objects of ZeenActivity and PostDetailsActivity.
 */
package com.ixrania.mobile.android.ui;

import com.ixrania.mobile.android.ui.sections.details.PostDetailsActivity;

/**
 * Factory of activities.
 */
public class ZeenActivityFactory {

    @SuppressWarnings("rawtypes")
    public static Class getZeenActivityClass() {
        return ZeenActivity.class;
    }

    @SuppressWarnings("rawtypes")
    public static Class getPostDetailsActivityClass() {
        return PostDetailsActivity.class;
    }
}
