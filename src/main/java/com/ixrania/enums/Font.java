/*
 * Ties each text style to a font file name kept in a string resource and builds its asset path
 * under "fonts/".
 */
package com.ixrania.enums;

import com.ixrania.main.ContextProvider;
import com.garrolia.app.android.R;

public enum Font {
    REGULAR(R.string.font_regular),
    BOLD(R.string.font_bold),
    LIGHT(R.string.font_light),
    SEMIBOLD(R.string.font_semibold),
    TITLE(R.string.font_title),
    TITLE_BOLD(R.string.font_title_bold),
    TAGS(R.string.font_tags),
    LIST_header(R.string.font_list_header),
    GENERAL(R.string.font_general),
	EXCERPT(R.string.font_excerpt),
    HEADER_TITLE(R.string.font_header_title);

    private final String assetPath;
    private final int resId;

    /**
     * Runs once per constant when Font is first used, so ContextProvider must already return a
     * context at that point.
     */
    Font(int title) {
        this.assetPath = "fonts/"
            + ContextProvider.getContext().getString(title);
        this.resId = title;
    }

    public String getAssetPath() {
        return this.assetPath;
    }

    public int getResId() {
        return this.resId;
    }
}
