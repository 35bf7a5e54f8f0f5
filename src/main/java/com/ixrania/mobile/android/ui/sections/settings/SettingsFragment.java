/*
 * Wires each settings row in onViewCreated, saving toggle changes straight into preferences, and
 * refreshes the displayed values in updateUI. All row taps come back to onClick, which navigates,
 * toggles a switch, posts a comment-order event on the bus, starts a restore or changes the font
 * size. While started, the fragment observes the subscription service, showing a progress dialog
 * during restores and an error after a purchase whose result code carries a message. Subclasses
 * swap the layout through getLayoutId and may add rows.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixrania.core.events.CommentsOrderChangedEvent;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.model.SubscriptionResult;
import com.ixrania.enums.Screen;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

/**
 * Settings: push notifications and their categories, sound effects, article font size, comment
 * order, restore of purchases, and the about screen. Rows the target does not offer are hidden.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, SubscriptionService.SubscriptionObserver {

    /**
     * Set by injection. onStart uses it, so injection has to have run by then.
     */
    @Inject
    SubscriptionService subscriptionService;

    private CompoundButton pushNotificationsButton;
    private CompoundButton soundsButton;
    private TextView fontSizeView;
    private TextView commentsOrderView;
    private TextView subscriptionStartView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackButton();

        if (adView != null) {
            adView.setScreen(Screen.SETTINGS);
        }

        // These ids are looked up in whatever layout getLayoutId returns, so an overriding layout
        // must contain all of them.
        pushNotificationsButton = (CompoundButton) view.findViewById(R.id.push_notifications);
        soundsButton = (CompoundButton) view.findViewById(R.id.sounds);
        fontSizeView = (TextView) view.findViewById(R.id.font_size);
        commentsOrderView = (TextView) view.findViewById(R.id.comments_order);
        subscriptionStartView = (TextView) view.findViewById(R.id.subscription_start);

        // The state is set before the listener is attached, so filling in the stored value does
        // not write it back.
        pushNotificationsButton.setChecked(preferences.isPushEnabled());
        pushNotificationsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setPushEnabled(isChecked);
            }
        });

        // The switch shows the inverse of the turn-off flag. On means the flag is false, and
        // switching on calls setTurnOffSound(false).
        soundsButton.setChecked(!preferences.isTurnOffSound());
        soundsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setTurnOffSound(!isChecked);
            }
        });

        Target target = Target.getTarget();
        // Every row gets this fragment as its click listener even when hidden. A row set to GONE
        // simply cannot be tapped.
        setupRow(view, R.id.push_categories_layout, target.isPushByCategoriesAvailable());
        setupRow(view, R.id.sounds_layout, target.isSoundsEffectsSupported());
        setupRow(view, R.id.comments_order_layout, target.isCommentsSupported());
        // Shown only when the target offers both subscriptions and restore within them.
        setupRow(view, R.id.restore_purchases, target.isSubscriptionAvailable() && target.isRestoreAvailableInSubscription());
        setupRow(view, R.id.about_layout, true);
        setupRow(view, R.id.font_size_decrease, true);
        setupRow(view, R.id.font_size_increase, true);
        setupRow(view, R.id.font_size_reset, true);
        view.findViewById(R.id.target_logo).setVisibility(target.isShowTargetLogoInSettings() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.unipress_logo_layout).setVisibility(target.isShownUnipressLogoInSettings() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.published_by).setVisibility(target.isPublishedByTextAvailableInSettings() ? View.VISIBLE : View.GONE);
    }

    /**
     * An id missing from the layout makes row null, and the next line then throws.
     */
    private void setupRow(View view, int id, boolean available) {
        View row = view.findViewById(id);
        row.setVisibility(available ? View.VISIBLE : View.GONE);
        row.setOnClickListener(this);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so subscription callbacks arrive only between start
        // and stop.
        subscriptionService.addObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptionService.removeObserver(this);
        // Hides any progress dialog left from a restore that is still running, since
        // onRestoreComplete no longer reaches this fragment after the observer is removed.
        hideProgressDialog();
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // The view may be gone or not yet created when this runs. Returning keeps the stored view
        // references from being used then.
        if (getView() == null) {
            return;
        }
        fontSizeView.setText(String.valueOf(preferences.getFontSize()));
        commentsOrderView.setText(preferences.getCommentsSortOrder().getTitle(getContext()));

        String subscriptionStart = preferences.getSubscriptionStartMonth();
        // Visible only for a subscribed session with a non-empty start month. The text is still
        // set while the line is hidden.
        subscriptionStartView.setVisibility(sessionService.isSubscribed() && !TextUtils.isEmpty(subscriptionStart) ? View.VISIBLE : View.GONE);
        subscriptionStartView.setText(getString(R.string.settings_subscription_start, subscriptionStart));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.push_categories_layout) {
            addToBackStack(new PushSettingsFragment(), getContentHolderId());
        } else if (id == R.id.about_layout) {
            addToBackStack(new DKSettingsAboutFragment(), getContentHolderId());
        } else if (id == R.id.sounds_layout) {
            // Toggling the switch fires its change listener, so tapping the row saves the sound
            // preference just as tapping the switch does.
            soundsButton.toggle();
        } else if (id == R.id.comments_order_layout) {
            // Nothing is saved in this method. The inverted order is posted on the bus, and the
            // label changes when commentsOrderChangedEvent receives it.
            bus.post(new CommentsOrderChangedEvent(preferences.getCommentsSortOrder().invert()));
        } else if (id == R.id.restore_purchases) {
            subscriptionService.restoreSubscription(getBaseActivity());
        } else if (id == R.id.font_size_decrease) {
            // The decrease is clamped at the minimum. With a minimum of 10 and a size of 11 the
            // result is 10, and pressing again gives max(10, 9) = 10. The increase below has no
            // upper bound here.
            preferences.setFontSize(Math.max(preferences.getMinFontSize(), preferences.getFontSize() - 1));
            // Font changes call updateUI directly, because no event reports them back.
            updateUI();
        } else if (id == R.id.font_size_increase) {
            preferences.setFontSize(preferences.getFontSize() + 1);
            updateUI();
        } else if (id == R.id.font_size_reset) {
            preferences.resetFontSize();
            updateUI();
        }
    }

    @Override
    protected void commentsOrderChangedEvent(CommentsOrderChangedEvent event) {
        super.commentsOrderChangedEvent(event);
        // Uses the order carried by the event rather than reading the preferences again.
        commentsOrderView.setText(event.getOrder().getTitle(getContext()));
    }

    @Override
    public void onSubscriptionPurchaseComplete(SubscriptionResult skuResult) {
        hideProgressDialog();
        // An error is shown only for result codes that carry a message. The screen is refreshed on
        // every result, so a change in subscription state appears either way.
        if (skuResult.getCode().hasMessage()) {
            showErrorDialog(skuResult.getCode().getMessageId());
        }
        updateUI();
    }

    @Override
    public void onRestoreProductsNotFound() {
        // Leaves the progress dialog alone; onRestoreComplete or onStop hides it.
        showErrorDialog(R.string.restore_purchases_not_found_message);
    }

    @Override
    public void onRestoreComplete() {
        hideProgressDialog();
    }

    @Override
    public void onRestoreStarted() {
        // Started shows the dialog and onRestoreComplete hides it. A purchase result hides it as
        // well.
        showProgressDialog();
    }

    @Override
    public void onSubscriptionStatusChanged(boolean hasUnsubscribed) {
        // The hasUnsubscribed flag is ignored. Every status change simply re-reads the state
        // through updateUI.
        updateUI();
    }
}
