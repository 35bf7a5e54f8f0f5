/*
 * Finds the visible DetailsFragment anywhere in an activity's fragment tree and reads two things
 * from its view: the HTML last loaded into its WebView, as Robolectric's ShadowWebView recorded
 * it, and whether the subscription layout is visible. When no visible details page exists yet,
 * html gives "" and paywalled gives false.
 */
package com.ixrania.testing;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment;

import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** The article screen (DetailsFragment) a main screen shows: its body HTML and its subscribe box. */
public final class ArticleView {

    private ArticleView() {
    }

    /** The HTML last handed to the article's WebView (R.id.content), or "" before any. */
    public static String html(FragmentActivity activity) {
        View view = shownView(activity);
        WebView body = view == null ? null : (WebView) view.findViewById(R.id.content);
        ShadowWebView.LoadDataWithBaseURL data = body == null ? null : shadowOf(body).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /** Whether the article shows its subscribe/login box instead of the body (the paywall). */
    public static boolean paywalled(FragmentActivity activity) {
        View view = shownView(activity);
        return view != null && view.findViewById(R.id.subscription_layout).getVisibility() == View.VISIBLE;
    }

    private static View shownView(FragmentActivity activity) {
        DetailsFragment details = find(activity.getSupportFragmentManager().getFragments());
        return details == null ? null : details.getView();
    }

    /**
     * Depth-first search. A visible DetailsFragment at this level wins; otherwise each added
     * fragment's child fragments are searched, in list order. Null entries are skipped.
     */
    private static DetailsFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DetailsFragment && fragment.isVisible()) {
                return (DetailsFragment) fragment;
            }
            if (fragment != null && fragment.isAdded()) {
                DetailsFragment nested = find(fragment.getChildFragmentManager().getFragments());
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }
}
