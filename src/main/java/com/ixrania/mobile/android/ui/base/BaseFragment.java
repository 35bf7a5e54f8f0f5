/*
 * Base fragment that wires the shared action-bar buttons, holds one progress dialog, and decides
 * which of three banner ad views in its layout to show, load, pause, resume or hide. onViewCreated
 * finds the back, menu and logo views and the ad views, then resetAdView picks one ad path from
 * the Target flags and the session state. onResume, onPause, updateUI and orientation events later
 * revisit that choice. onStart and onStop add and remove the fragment as a back-button listener on
 * the host activity, so getActivity must return a BaseActivity while the fragment is started.
 * onBackButtonPressed and allowBackPressed are hooks whose defaults do nothing and return true.
 */
package com.ixrania.mobile.android.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixrania.core.events.CommentPostStartedEvent;
import com.ixrania.core.events.OrientationChangedEvent;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.db.DatabaseHelper;
import com.ixrania.enums.DFPAdSize;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.views.ZeenAdView;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

abstract public class BaseFragment extends BusFragment implements BaseActivity.BackButtonClickListener {

    /**
     * When true, onCreateAnimation returns a zero-length animation in place of the normal
     * transition; it starts as false.
     */
    private boolean disableFragmentAnimation = false;

    @Inject
    protected PreferenceHelper preferences;

    @Inject
    protected IntentsHelper intentsHelper;

    @Inject
    protected SessionService sessionService;

    @Inject
    protected AnalyticsTracker analyticsTracker;

    /**
     * Filled in onViewCreated and left null when the layout has no matching id, so every use
     * checks for null first.
     */
    protected View backButton;
    protected View menuButton;
    protected View headerLogoView;

    /**
     * The three ad slots are the default ad, the DFP publisher banner and the AdMob banner. Each
     * stays null unless the layout has its id, and setupAdView reassigns all three.
     */
    protected ZeenAdView adView;
    protected PublisherAdView adViewDFP;
    protected AdView adViewMod;

    /**
     * Kept so hideProgressDialog can dismiss the dialog that showProgressDialog opened; it is null
     * when no dialog is shown.
     */
    protected Dialog progressDialog;

    public final String TAG_GENDER = "gender";
    public final String TAG_PROVINCE = "province";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {

        // Pauses the same slot that onResume resumes: the default ad when it is supported,
        // otherwise the AdMob view. The DFP view is not paused here.
        if (Target.getTarget().isDefaultAdSupported() && adView != null) {
            adView.pause();
        } else if (Target.getTarget().isGoogleAdMobSupported() && adViewMod != null) {
            adViewMod.pause();
        }
        super.onPause();
        // Cleared on the first pause, so isFirstTimeShown returns true only until the fragment has
        // been paused once.
        firstTimeShown = false;
        hideSoftKeyBoard();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adView != null) {
            // The default ad resumes only when it is supported and not switched off for a
            // signed-in user. For example, with isDisableAdsForLoggedInUsers true and an active
            // user, the slot is set to GONE instead.
            if (Target.getTarget().isDefaultAdSupported() && !(Target.getTarget().isDisableAdsForLoggedInUsers() && sessionService.hasActiveUser())) {
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        if (adViewMod != null) {
            // AdMob is handled only when the default ad is off, which matches the else-if order in
            // onPause.
            if (!Target.getTarget().isDefaultAdSupported()) {
                if (Target.getTarget().isGoogleAdMobSupported() && !(Target.getTarget().isDisableAdsForLoggedInUsers() && sessionService.hasActiveUser())) {
                    adViewMod.resume();
                } else {
                    adViewMod.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unsubscribe in onStop, so back presses reach onBackPressed only while
        // the fragment is started.
        getBaseActivity().subscribeBackButtonListsner(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getBaseActivity().unsubscribeBackButtonListsner(this);
    }

    public void setDisableFragmentAnimation(boolean disable) {

        this.disableFragmentAnimation = disable;

    }

    /**
     * Swaps whatever child fragment is in holderId for this one, tagged with its simple class
     * name, without adding a back-stack entry.
     */
    public void replaceChild(BaseFragment fragment, int holderId) {

        getChildFragmentManager().beginTransaction()
                .replace(holderId, fragment, fragment.getClass().getSimpleName())
                .commit();

    }

    public void addToBackStack(BaseFragment fragment, int holderId) {

        getBaseActivity().addToBackStack(fragment, holderId);

    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Returns the application-wide context from ZeenApplication, not the attached activity.
     */
    @Override
    public Context getContext() {
        return ZeenApplication.getContext();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        if (disableFragmentAnimation) {

            // An anonymous Animation with duration 0 ends at once, so the transaction runs with no
            // visible transition.
            Animation a = new Animation() {};
            a.setDuration(0);
            return a;

        }

        return super.onCreateAnimation(transit, enter, nextAnim);

    }

    protected void closeDialog(Dialog dialog){
        DialogHelper.safeClose(dialog);
    }

    protected void showErrorDialog(final int i) {
        DialogHelper.showSingleButtonDialog(getActivity(), i);
    }

    protected void showErrorDialog(final int i, DialogInterface.OnClickListener clickListener) {
        DialogHelper.showSingleButtonDialog(getActivity(), i, clickListener);
    }

    protected void showErrorDialog(String message) {
        DialogHelper.showSingleButtonDialog(getActivity(), message);
    }

    protected void showProgressDialog() {
        // Dismisses any earlier dialog first, so the field never drops a reference to a dialog
        // that is still showing.
        hideProgressDialog();
        progressDialog = DialogHelper.getProgressDialog(getBaseActivity());
        progressDialog.show();
    }

    protected void showToast(String message){
        DialogHelper.showToast(getBaseActivity(), message);
    }

    protected void hideProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delegates to the host activity; BaseResultActivity answers with content_frame.
     */
    public int getContentHolderId() {
        return getBaseActivity().getContentHolderId();
    }

    /**
     * True from construction until the first onPause.
     */
    private boolean firstTimeShown = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // These ids are optional in a layout, and each listener below is attached only when its
        // view was found.
        backButton = view.findViewById(R.id.actionbar_back_button);
        menuButton = view.findViewById(R.id.actionbar_menu_button);
        headerLogoView = view.findViewById(R.id.action_bar_header_logo);

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SimpleSoundPlayer.playSoundEffect(getBaseActivity(), R.raw.click);
                    // Hands the press to the activity's own back handling instead of popping a
                    // fragment directly.
                    getActivity().onBackPressed();
                }
            });
        }

        if (menuButton != null) {
            menuButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getBaseActivity().toggle();
                }
            });
        }

        // The logo opens a web view for the clickable_logo string only on targets that enable it.
        if (headerLogoView != null &&  Target.getTarget().isClickableLogoSupported()) {
            headerLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentsHelper.openWebViewFragment(getBaseActivity(), getString(R.string.clickable_logo), true);
                }
            });
        }

        setupAdView(view);
    }

    private void setTestDeviceAdMobId() {
        new AdRequest.Builder()
                .addTestDevice(
                        Settings.Secure.getString(
                                this.getContext().getContentResolver(), Settings.Secure.ANDROID_ID
                        )
                );
    }

    /**
     * Reads the three ad views again from the given root and reapplies the show/hide rules. It
     * runs from onViewCreated and again on each orientation change.
     */
    private void setupAdView(View view) {

        adView = (ZeenAdView) view.findViewById(R.id.ad_view);
        adViewDFP = (PublisherAdView) view.findViewById(R.id.ad_view_dfp);
        adViewMod = (AdView) view.findViewById(R.id.ad_view_adMob);

        resetAdView();
    }

    /**
     * The first check pairs isAdHiddenForLoggedInUsers with isAuthorized. This is a different flag
     * pair from the isDisableAdsForLoggedInUsers and hasActiveUser pair that resetAdView and
     * onResume use.
     */
    private boolean shouldHideAdView() {

        //... in case if we show ads only for non logged users
        if (Target.getTarget().isAdHiddenForLoggedInUsers() && sessionService.isAuthorized()) {
            return true;
        }

        //... in case if we have default ad enabled for showing we still hide any another
        //... ad box.
        if (Target.getTarget().isDefaultAdSupported()) {
            return true;
        }
        return false;
    }

    /**
     * Sets GONE on each ad view that exists and skips slots that are null.
     */
    private void hideAdView() {
        if (adViewDFP != null) {
            adViewDFP.setVisibility(View.GONE);
        }

        if (adViewMod != null) {
            adViewMod.setVisibility(View.GONE);
        }

        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Narrower form of resetAdView, used from updateUI: it can only hide slots and never loads or
     * shows an ad.
     */
    private void checkAdViewNeedsToHide() {
        if (shouldHideAdView()) {
            hideAdView();
        }
    }

    /**
     * Picks one ad path. If shouldHideAdView holds, everything is hidden. Otherwise, for an active
     * user on a target that disables ads for logged-in users, DFP and AdMob are hidden. Otherwise
     * DFP is loaded if supported, else AdMob, else both are hidden. For example, with the default
     * ad off, DFP off, AdMob on and no active user, loadAdModSupport runs.
     */
    protected void resetAdView() {

        if (shouldHideAdView()) {
            hideAdView();
        } else {

            // This path leaves adView as it is and hides only the two Google slots.
            if (Target.getTarget().isDisableAdsForLoggedInUsers() && sessionService.hasActiveUser()) {
                if (adViewDFP != null) {
                    adViewDFP.setVisibility(View.GONE);
                }
                if (adViewMod != null) {
                    adViewMod.setVisibility(View.GONE);
                }
                return;
            }

            if (Target.getTarget().isGoogleAdDFPSupported()){
                loadAdDFPSupport();
            } else if (Target.getTarget().isGoogleAdMobSupported()) {
                loadAdModSupport();
            } else {
                if (adViewDFP != null) {
                    adViewDFP.setVisibility(View.GONE);
                }

                if (adViewMod != null) {
                    adViewMod.setVisibility(View.GONE);
                }
            }
        }
    }

    private AdSize selectDFPAdSize() {

        // Builds the banner size from DFPAdSize on each call, calling getSize twice, once for the
        // width and once for the height.
        return new AdSize(DFPAdSize.getSize().getWidth(), DFPAdSize.getSize().getHeight());

    }

    /**
     * Shows the DFP view, gives it a single ad size and a listener that only logs success or the
     * error code, then requests an ad. The default adView is hidden even when the layout has no
     * DFP view.
     */
    private void loadAdDFPSupport() {

        if (adViewDFP != null) {

            adViewDFP.setVisibility(View.VISIBLE);

            final AdSize adSize = selectDFPAdSize();
            adViewDFP.setAdSizes(adSize);
            Logger.debug(getClass(), "<ads> size width: " + adSize.getWidth() + ", height: " + adSize.getHeight());

            adViewDFP.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Logger.debug(getClass(), "<ads> Ad failed to load: " + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Logger.debug(getClass(), "<ads> Ad loaded");
                }

            });
            // The request is built with no targeting or test-device options.
            final PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
            adViewDFP.loadAd(publisherAdRequest);
            Log.i("adUnit", "DFP_ID=" + adViewDFP.getAdUnitId());
            Logger.debug(getClass(), "<Ads> DFP Ads shown!");
        }

        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for AdMob, with no custom size or listener; adView is hidden in either case.
     */
    private void loadAdModSupport() {

        if (adViewMod != null) {

            adViewMod.setVisibility(View.VISIBLE);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adViewMod.loadAd(adRequest);
            Logger.debug(getClass(), "<Ads> Mod Ads shown!");

        }

        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * The back and menu buttons are mutually exclusive: this method and showMenuButton each hide
     * one and show the other, skipping views the layout lacks.
     */
    protected void showBackButton() {
        if (menuButton != null) {
            menuButton.setVisibility(View.GONE);
        }

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    protected void showMenuButton() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
        }
    }

    protected void replaceIn(BaseFragment newFragment, int containerId) {
        getBaseActivity().replaceIn(newFragment, containerId);
    }

    protected DatabaseHelper getDBHelper() {
        return getBaseActivity().getDBHelper();
    }

    protected void popBackStack() {
        getFragmentManager().popBackStack();
    }

    /**
     * The default lets back navigation go ahead; BaseResultActivity checks this before it sets
     * RESULT_CANCELED and finishes.
     */
    public boolean allowBackPressed() {
        return true;
    }

    /**
     * Called only while subscribed between onStart and onStop; it forwards to onBackButtonPressed,
     * which does nothing by default.
     */
    @Override
    public void onBackPressed() {
        onBackButtonPressed();
    }

    protected void onBackButtonPressed() {
    }

    /**
     * Hides the keyboard only when the input method is accepting text and the activity has a
     * focused view whose window token can be passed to hideSoftInputFromWindow.
     */
    protected void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isAcceptingText() && getBaseActivity() != null && getBaseActivity().getCurrentFocus() != null) { // verify if the soft keyboard is open
                imm.hideSoftInputFromWindow(getBaseActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void commentPostStartedEvent(CommentPostStartedEvent event) {
        super.commentPostStartedEvent(event);
        hideSoftKeyBoard();
    }

    protected boolean isFirstTimeShown(){
        return firstTimeShown;
    }

    /**
     * Looks the string up in the application's resources instead of through the fragment's
     * getString.
     */
    protected String getStringFromRid(int rid) { return ZeenApplication.getContext().getResources().getString(rid);}

    @Override
    protected void orientationChangedEvent(OrientationChangedEvent event) {
        super.orientationChangedEvent(event);
        // Binds and checks the ad views again against the current root view.
        setupAdView(getView());
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Each UI refresh checks again whether ads must be hidden, so a change in isAuthorized
        // since the view was built takes effect here.
        checkAdViewNeedsToHide();
    }

    /**
     * Reverses the order of the layout's children, optionally keeping the first child pinned at
     * the top. With children A, B, C, fullScreen false gives C, B, A and fullScreen true gives A,
     * C, B. fullScreen true needs at least one child.
     */
    protected void reorderAdsAndView(LinearLayout layout, boolean fullScreen){

        final int childCount = layout.getChildCount();
        View children[] = new View[childCount];

        for (int i = 0; i < childCount; i++){
            children[i] = layout.getChildAt(i);
        }

        // All children are captured first because removeAllViews detaches them; they are then
        // added back in the new order.
        layout.removeAllViews();

        if (fullScreen){
            layout.addView(children[0]);
        }

        for (int i = childCount - 1; i >= (fullScreen ? 1 : 0); i--){
            layout.addView(children[i]);
        }

    }
}
