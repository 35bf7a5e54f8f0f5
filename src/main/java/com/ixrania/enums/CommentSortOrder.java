/*
 * Maps each comment sort direction to an API string and to a title string resource. Lookups by API
 * value fall back to DESC, and toString yields the API value rather than the constant name.
 */
package com.ixrania.enums;

import android.content.Context;

import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

public enum CommentSortOrder {

    DESC("DESC", R.string.settings_comments_desc_title),
    ASC("ASC", R.string.settings_comments_asc_title);

    private String apiValue;
    /**
     * This is a string resource id, turned into text only in getTitle.
     */
    private int titleId;

    CommentSortOrder(String apiValue, int titleId) {
        this.apiValue = apiValue;
        this.titleId = titleId;
    }

    public String getApiValue() {
        return apiValue;
    }

    public int getTitleId() {
        return titleId;
    }

    public static CommentSortOrder getDefault() {
        return DESC;
    }

    /**
     * Matches case-insensitively, so "asc" gives ASC. A null or unknown value falls back to
     * getDefault(), which is DESC.
     */
    public static CommentSortOrder getOrder(String apiValue) {
        for (CommentSortOrder option : values()) {
            if (option.getApiValue().equalsIgnoreCase(apiValue)) {
                return option;
            }
        }
        return getDefault();
    }

    /**
     * Titles follow declaration order, DESC then ASC, so array index i lines up with
     * getList().get(i).
     */
    public static String[] getTitlesArray(Context context) {
        int i = 0;
        String[] titles = new String[values().length];
        for (CommentSortOrder option : values()) {
            titles[i] = option.getTitle(context);
            i++;
        }
        return titles;
    }

    public static List<CommentSortOrder> getList() {
        List<CommentSortOrder> orderList = new ArrayList<>();

        for (CommentSortOrder option : values()) {
            orderList.add(option);
        }

        return orderList;
    }

    public String getTitle(Context context) {
        return context.getResources().getString(titleId);
    }

    /**
     * Any constant other than ASC maps to ASC, so the two constants swap.
     */
    public CommentSortOrder invert() {
        if (equals(ASC)) {
            return DESC;
        }
        return ASC;
    }

    public boolean isDesc() {
        return this == DESC;
    }

    public boolean isAsc() {
        return this == ASC;
    }

    @Override
    public String toString() {
        return getApiValue();
    }
}
