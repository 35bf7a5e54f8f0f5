/*
 * Hosts a post's details screen and lets its web content take over the window for full-screen
 * video. onCreate reads the post URL from the intent and has the intents helper place the details
 * fragment. showFullScreenView and hideFullScreenView swap a supplied custom view in and out of
 * the root layout. A non-null fullscreenView marks the full-screen state, which the back button
 * leaves before it leaves the activity.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.FullScreenWebManager;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

public class PostDetailsActivity extends BaseActivity implements FullScreenWebManager {

    public static final String POST_URL_KEY = "POST_URL_KEY";

    /**
     * The same id locates the content container and is reported by getContentHolderId.
     */
    private static final int CONTENT_HOLDER_ID = R.id.content_frame;

    private View contentContainer;
    private View fullscreenView;
    private ViewGroup root;
    /**
     * Callback for the view now shown full screen; it is told when that view goes away.
     */
    private WebChromeClient.CustomViewCallback callback;

    protected
    @LayoutRes
    int getLayoutId() {
        return R.layout.activity_post_details;
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        root = (ViewGroup) findViewById(R.id.root_view);
        contentContainer = root.findViewById(CONTENT_HOLDER_ID);

        // The starting intent must carry extras; otherwise getExtras() returns null and this line
        // throws.
        String postUrl = getIntent().getExtras().getString(POST_URL_KEY);
        intentsHelper.replaceDetailsFragment(this, postUrl);
        setSlidingEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back first exits full screen; only a second press goes through the normal back handling.
        if (fullscreenView == null) {
            super.onBackPressed();
        } else {
            hideFullScreenView();
        }
    }

    @Override
    public int getContentHolderId() {
        return CONTENT_HOLDER_ID;
    }

    @Override
    public void showFullScreenView(View fullscreenView, WebChromeClient.CustomViewCallback callback) {
        try {
            // While one view is shown, a second request is declined at once by telling its own
            // callback that the view is hidden.
            if (this.fullscreenView != null) {
                callback.onCustomViewHidden();
                return;
            }

            fullscreenView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(fullscreenView);

            // The loop also hides the just-added view, which is why it is made visible again
            // below.
            for (int i = 0; i < root.getChildCount(); i++) {
                root.getChildAt(i).setVisibility(View.INVISIBLE);
            }

            root.setBackgroundColor(getResources().getColor(R.color.black));

            this.fullscreenView = fullscreenView;
            this.callback = callback;

            if (contentContainer != null) {
                contentContainer.setVisibility(View.GONE);
            }

            this.fullscreenView.setVisibility(View.VISIBLE);
            this.fullscreenView.bringToFront();

            setFullScreen(true);

            Logger.error(getClass(), "<Video> Show full screen success!");
        } catch (Exception e) {
            Logger.error(getClass(), "<Video> Show full screen exception: " + e);
        }
    }

    @Override
    public void hideFullScreenView() {
        try {
            if (fullscreenView == null) {
                return;
            }

            fullscreenView.setVisibility(View.GONE);
            root.removeView(fullscreenView);
            // Cleared before the callback, so the state reads as not full screen even if what
            // follows fails.
            fullscreenView = null;
            try {
                callback.onCustomViewHidden();
            } catch (NullPointerException e){

            }

            if (contentContainer != null) {
                contentContainer.setVisibility(View.VISIBLE);
            }
            // Every child is made visible again, not only those hidden on entry.
            for (int i = 0; i < root.getChildCount(); i++) {
                root.getChildAt(i).setVisibility(View.VISIBLE);
            }

            root.setBackgroundColor(getResources().getColor(R.color.light_grey));
            setFullScreen(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entering forces landscape, except on large tablets, and sets the full-screen flag. Leaving
     * restores sensor rotation on large tablets and portrait elsewhere, then swaps the flags back.
     */
    private void setFullScreen(boolean fullscreen) {
        if (fullscreen) {
            if (!DeviceConfiguration.isLargeTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            if (DeviceConfiguration.isLargeTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
