/*
 * Static helpers for view backgrounds, fonts, dp and pixel conversion, the soft keyboard, fragment
 * back stacks and WebView teardown. Fonts are loaded from assets once per asset path and kept in a
 * static cache for the life of the process. dpToPx and getTypeface reach resources through
 * ZeenApplication's static instance, so that instance must already exist. WebView handling has two
 * steps: stopWebView pauses a view and replaces its page, while cleanupWebView switches its
 * settings off and destroys it, after which the view cannot be used.
 */
package com.ixrania.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrania.enums.Font;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.base.BaseFragment;

import java.util.Hashtable;

public class ViewHelper extends BaseHelper {

    /**
     * Keyed by asset path. Hashtable synchronizes each get and put on its own, so two threads that
     * both miss can each load the font, and the later put wins.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    @SuppressWarnings("deprecation")
    public static void setBackgroundSavingPaddings(View view, int drawableRes) {
        // Padding is read before the background is set because setBackgroundResource can replace
        // it with the drawable's own padding, for example from a nine-patch. Left and right are
        // restored as they were, without regard to layout direction.
        final int paddingTop = view.getPaddingTop();
        final int paddingBottom = view.getPaddingBottom();
        final int paddingStart = view.getPaddingLeft();
        final int paddingEnd = view.getPaddingRight();

        view.setBackgroundResource(drawableRes);

        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public static Typeface getTypeface(Font font) {
        Typeface tf = fontCache.get(font.getAssetPath());
        // A failed load is logged and not cached, so this call returns null and the next call
        // tries again.
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(ZeenApplication.getApplication().getAssets(), font.getAssetPath());
                fontCache.put(font.getAssetPath(), tf);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return tf;
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ZeenApplication.getApplication().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 16 dp at density 2.0 gives 32, and 1 dp at density 1.5
        // gives 2.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    public static int getDimen(int dimenId) {
        // getDimension returns pixels, so dividing by density turns the value back into dp,
        // truncated by the cast. At density 1.5, 24 px gives 16 and 25 px also gives 16.
        return (int) (getContext().getResources().getDimension(dimenId) / getContext().getResources().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void openKeyboard(final Context context, final View view) {

        // Replaces any focus listener already set on the view. The listener runs on every focus
        // change, and post queues showSoftInput on the view's message queue so it runs after the
        // focus change has finished.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                view.post(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        // The listener has to be set before this call so that gaining focus triggers it.
        view.requestFocus();

    }

    public static void clearBackStack(BaseActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The count is read once because popBackStack is asynchronous and the count does not drop
        // during the loop. Each call queues one pop, so every entry gets popped.
        final int fragmentCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < fragmentCount; i++) {
            fragmentManager.popBackStack();
        }
    }

    public static void popFromBackStack(BaseActivity activity, BaseFragment fragment) {
        // Animation is turned off before the pop. The pop removes entries down to and including
        // the one named with the fragment's simple class name, so the fragment must have been
        // added to the back stack under that name.
        fragment.setDisableFragmentAnimation(true);
        activity.getSupportFragmentManager().popBackStack(fragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static void stopWebView(WebView webView) {
        if (webView != null) {
            Logger.debug(ViewHelper.class, "stopWebView");
            webView.onPause();
            // Pauses the view first, then replaces its page content.
            webView.loadData("", "text/html", "utf-8");
        }
    }

    public static void cleanupWebView(WebView webView) {
        if (webView != null) {
            try {

                // Settings are switched off first. destroy has to come last because the WebView
                // cannot be used after it.
                if (webView.getSettings() != null) {
                    webView.getSettings().setAppCacheEnabled(false);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.getSettings().setDatabaseEnabled(false);
                    webView.getSettings().setDomStorageEnabled(false);
                    webView.getSettings().setGeolocationEnabled(false);
                    webView.getSettings().setSaveFormData(false);
                    webView.getSettings().setSavePassword(false);
                    webView.getSettings().setJavaScriptEnabled(false);
                }

                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.clearCache(false);
                webView.clearHistory();
                webView.freeMemory();
                webView.destroy();
            } catch (Throwable t) {
                String exceptionMessage = String.valueOf(t);
                Logger.error(ViewHelper.class, "WebView cleanup failed: " + exceptionMessage);
            }
        }
    }
}
