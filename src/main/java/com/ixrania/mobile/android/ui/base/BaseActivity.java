/*
 * Base that the app's activities extend. onCreate loads an interstitial only when the subclass
 * asks for one. A side menu exists only after setMainContentView, and toggle, setSlidingEnabled
 * and onBackPressed leave it alone until then. Fragments placed through add, replaceIn and
 * addToBackStack are tagged with their simple class name. The pending image is set by
 * openPhotoPickActivity and onActivityResult, announced with an ImagePickResultEvent on the bus
 * and handed out once by pullPendingImage.
 */
package com.ixrania.mobile.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.ImagePickResultEvent;
import com.ixrania.core.events.MenuToggledEvent;
import com.ixrania.core.network.communication.RemoteHostReachabilityChecker;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.tuples.ImageWithPreview;
import com.ixrania.db.DatabaseHelper;
import com.ixrania.enums.InterstitialEvent;
import com.ixrania.helpers.BitmapHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of every activity. It injects itself before anything else runs in onCreate, places
 * fragments, hands the back button to the subscribed fragments, holds the side menu of screens
 * whose content is set with setMainContentView, shows interstitial ads and runs the photo pick
 * of the comment box.
 */
abstract public class BaseActivity extends FragmentActivity {

    /**
     * onActivityResult uses this code to tell the photo-pick result apart. Results with any other
     * code only reach super.
     */
    private static final int PHOTO_PICK_REQUEST_CODE = 7001;

    /**
     * Part of the screen width the side menu takes when open.
     */
    private static final float MENU_WIDTH_RATIO = 0.8f;

    @Inject
    protected IntentsHelper intentsHelper;

    @Inject
    protected ZeenBus bus;

    @Inject
    protected SessionService sessionService;

    @Inject
    protected RemoteHostReachabilityChecker reachabilityCheker;

    protected BaseFragment mainFragment;

    /**
     * Null until setMainContentView runs. Every method that uses it checks for null first or
     * returns it as is.
     */
    private SlidingMenu slidingMenu;

    /**
     * Defaults to true, so a new menu can be dragged open unless setSlidingEnabled(false) ran
     * before.
     */
    private boolean slidingEnabled = true;

    /**
     * Called in subscription order. subscribe keeps it free of duplicates.
     */
    private final List<BackButtonClickListener> backButtonListeners = new ArrayList<BackButtonClickListener>();

    /**
     * Null until onCreate or the first enabled event loads it. The event that triggers that load
     * is neither shown nor counted.
     */
    private InterstitialAd interstitialAd;

    /**
     * Thumbnail and uri of the last picked image. It stays here until pullPendingImage takes it or
     * a new pick clears it.
     */
    private ImageWithPreview pendingImage;

    /**
     * Set when the picker opens, so it can be non-null while no image has arrived yet.
     */
    private Object pendingImagePayload;

    public abstract void inject();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, since fragments restored there may already reach the
        // activity's fields.
        inject();
        super.onCreate(savedInstanceState);

        if (shouldInitAdOnCreate()) {
            loadInterstitialAd();
        }
    }

    /**
     * Id of the view that holds the screen's fragments.
     */
    public int getContentHolderId() {
        return R.id.content_frame;
    }

    /**
     * Sets the layout as the screen content with the side menu behind it. The menu is the
     * R.id.menu_frame view: taken from the layout when it has one, otherwise created here.
     *
     * @return the inflated layout
     */
    public View setMainContentView(@LayoutRes int layoutResId) {
        slidingMenu = new SlidingMenu(this);
        // The menu is passed as parent only to get fitting layout params. The view is not attached
        // here, so it can be added as the drawer's first child below.
        View content = getLayoutInflater().inflate(layoutResId, slidingMenu, false);

        // A view can have only one parent, so a menu_frame found inside the layout is detached
        // before it becomes a direct child of the drawer.
        View menuFrame = content.findViewById(R.id.menu_frame);
        if (menuFrame != null) {
            ((ViewGroup) menuFrame.getParent()).removeView(menuFrame);
        } else {
            menuFrame = new FrameLayout(this);
            menuFrame.setId(R.id.menu_frame);
        }
        // Keeps touches on the open menu from reaching the content below it.
        menuFrame.setClickable(true);

        // On a 1080-pixel-wide display the menu is (int)(1080 * 0.8) = 864 pixels wide, and the
        // cast drops any fraction.
        int menuWidth = (int) (getResources().getDisplayMetrics().widthPixels * MENU_WIDTH_RATIO);
        // Content goes in first and the menu second. DrawerLayout treats the child with a start
        // gravity as the drawer and the other child as the main content.
        slidingMenu.addView(content);
        slidingMenu.addView(menuFrame, new DrawerLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        slidingMenu.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Posts on every full opening; closing posts nothing.
                bus.post(new MenuToggledEvent());
            }
        });
        // Applies a lock set before the menu existed, or the unlocked default.
        setSlidingEnabled(slidingEnabled);

        setContentView(slidingMenu);
        return content;
    }

    /**
     * The side menu, or null when the content was not set with setMainContentView.
     */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * Opens the side menu when closed and closes it when open. Works even while sliding is
     * disabled, which only stops the user from dragging it.
     */
    public void toggle() {
        if (slidingMenu == null) {
            return;
        }
        if (slidingMenu.isMenuShowing()) {
            // The false argument opens and closes the drawer without animation.
            slidingMenu.closeDrawer(GravityCompat.START, false);
        } else {
            slidingMenu.openDrawer(GravityCompat.START, false);
        }
    }

    /**
     * Allows or forbids opening the side menu by dragging. The setting is kept for a menu that is
     * set up later.
     */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
        if (slidingMenu != null) {
            slidingMenu.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Two fragments of one class share a tag. commit is scheduled rather than run at once, and it
     * throws if called after the activity state is saved.
     */
    public void add(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Removes the fragments in the container and adds this one without a back stack entry, so back
     * does not bring them back.
     */
    public void replaceIn(BaseFragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Replaces the container's fragment; back brings the previous one back.
     */
    public void addToBackStack(BaseFragment fragment, int containerId) {
        // The class name serves as both the fragment tag and the back stack entry name.
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public DatabaseHelper getDBHelper() {
        // Comes from the application, so every activity shares one helper.
        return ZeenApplication.getApplication().getDBHelper();
    }

    public void subscribeBackButtonListsner(BackButtonClickListener listener) {
        // A listener that is already subscribed is not added again, so it hears each press only
        // once.
        if (!backButtonListeners.contains(listener)) {
            backButtonListeners.add(listener);
        }
    }

    public void unsubscribeBackButtonListsner(BackButtonClickListener listener) {
        // Removing a listener that was never subscribed has no effect.
        backButtonListeners.remove(listener);
    }

    /**
     * An open side menu is closed first. Otherwise every subscribed listener hears the press
     * before the back stack is popped or the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            toggle();
            return;
        }
        // A copy, since listeners may unsubscribe while being told.
        for (BackButtonClickListener listener : new ArrayList<BackButtonClickListener>(backButtonListeners)) {
            // Listeners cannot consume the press: super always runs after all of them.
            listener.onBackPressed();
        }
        super.onBackPressed();
    }

    protected boolean isInterstitialAdSupported() {
        // Ads are on only when the target gives a non-null, non-empty interstitial ad unit id.
        return !TextUtils.isEmpty(Target.getTarget().interstitialAdId());
    }

    /**
     * Subclasses return true to start loading in onCreate, so the first enabled event already
     * finds an ad.
     */
    protected boolean shouldInitAdOnCreate() {
        return false;
    }

    /**
     * Counts the events the target enables and shows a loaded interstitial on every
     * ShowIntersitialEveryNumber-th one, or on each one when no number is set.
     */
    public void showInterstitialAd(InterstitialEvent event) {
        if (!isInterstitialAdSupported() || !isInterstitialEventEnabled(event)) {
            return;
        }
        if (interstitialAd == null) {
            loadInterstitialAd();
            return;
        }

        int showEvery = Target.getTarget().getShowIntersitialEveryNumber();
        // Math.max turns a negative stored count into 0 before this event is added.
        int count = Math.max(PreferenceHelper.getIntersitialNumberShow(), 0) + 1;
        // With showEvery 3 and a stored count of 0, the first event saves 1 and the second saves
        // 2. The third reaches 3 and shows the ad if it is loaded. A showEvery of 0 or less skips
        // the counting.
        if (showEvery > 0 && count < showEvery) {
            PreferenceHelper.saveIntersitialNumberShow(count);
            return;
        }

        // When no ad is loaded, the count is saved all the same. The next event then lands at or
        // past showEvery and tries again.
        if (interstitialAd.isLoaded()) {
            // The count is reset before showing, so the next round starts from zero.
            PreferenceHelper.saveIntersitialNumberShow(0);
            interstitialAd.show();
            // Starts loading the next ad right after this one is shown, so a later event can find
            // one ready.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            PreferenceHelper.saveIntersitialNumberShow(count);
        }
    }

    private boolean isInterstitialEventEnabled(InterstitialEvent event) {
        switch (event) {
            case BACK:
                return Target.getTarget().isShowInterstitialAdOnArticleBack();
            case SWIPE:
                return Target.getTarget().isShowInterstitialAdOnArticleSwipe();
            default:
                // Any other event kind never shows an ad.
                return false;
        }
    }

    private void loadInterstitialAd() {
        if (!isInterstitialAdSupported()) {
            return;
        }
        // Each call creates a new InterstitialAd and drops any earlier one, loaded or not.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Target.getTarget().interstitialAdId());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Lets the user pick an image. The result becomes the pending image; the payload tells which
     * comment box asked for it (null for the top-level box).
     */
    public void openPhotoPickActivity(Object payload) {
        // Drops an unpulled image from an earlier pick, so hasPendingImage stays false until this
        // pick returns.
        pendingImage = null;
        pendingImagePayload = payload;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result comes back to onActivityResult under PHOTO_PICK_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(intent, null), PHOTO_PICK_REQUEST_CODE);
    }

    public boolean hasPendingImage() {
        return pendingImage != null;
    }

    public boolean isPendingImageContainPayload() {
        return pendingImagePayload != null;
    }

    public Object getPendingImagePayload() {
        return pendingImagePayload;
    }

    /**
     * Hands the pending image over once: afterwards there is no pending image or payload.
     */
    public ImageWithPreview pullPendingImage() {
        ImageWithPreview image = pendingImage;
        pendingImage = null;
        pendingImagePayload = null;
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PHOTO_PICK_REQUEST_CODE) {
            // A cancelled or empty result drops the payload and leaves pendingImage null, as
            // openPhotoPickActivity left it.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                Logger.debug(getClass(), "Pending image picked: " + uri);
                // The thumbnail is decoded before the event goes out, so subscribers find the
                // image ready when they are told.
                pendingImage = ImageWithPreview.create(BitmapHelper.decodeThumbnailFromUri(this, uri), uri);
                bus.post(new ImagePickResultEvent());
            } else {
                pendingImagePayload = null;
            }
        }
    }

    /**
     * Receives the back button presses while subscribed.
     */
    public interface BackButtonClickListener {
        void onBackPressed();
    }

    /**
     * The side menu: a drawer on the start side holding R.id.menu_frame over the content.
     */
    public static class SlidingMenu extends DrawerLayout {

        public SlidingMenu(Context context) {
            super(context);
        }

        public boolean isMenuShowing() {
            return isDrawerOpen(GravityCompat.START);
        }
    }
}
