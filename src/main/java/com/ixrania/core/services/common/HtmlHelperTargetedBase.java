/*
 * Defines hooks for target-specific HTML changes. Each returns its html argument unchanged, so a
 * subclass overrides only the steps it needs.
 */
package com.ixrania.core.services.common;

import android.content.Context;

public class HtmlHelperTargetedBase {

    public String processTargetSpecificTags(String html) {
        return html;
    }

    public String addTargetSpecificCssStyles(Context context, String html) {
        return html;
    }

    public String formatTargetSpecificImgTags(String html, String screenWidthStrWithBracers) {
        return html;
    }
}
