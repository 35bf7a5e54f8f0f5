/*
 * Tests the rules that purchases and restores rest on, reusing SubscriptionTest's
 * openSubscribeScreen and restore helpers. The plan-level test sets plans directly through
 * SubscriptionServiceHelper and reads the access flags off the session. The other tests go through
 * the subscribe screen, with purchases recorded in BillingStore and receipts issued by the test
 * server. The After hook clears the store so no purchase leaks into the next test.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.vending.billing.BillingStore;
import com.garrolia.app.android.R;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.subscription.SubscriptionServiceHelper;
import com.ixrania.enums.SubscriptionProductEnum;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.AppSession;
import com.ixrania.testing.RunningApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules purchases and restores rest on: plan levels, one flow at a time, owned and unknown products. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRulesTest {

    @After
    public void forgetStorePurchases() {
        BillingStore.clearPurchases();
    }

    @Test
    public void annualPlanGivesPartialAccessAndArchivePlanFullAccess() {
        ZeenActivity main = RunningApp.launch();
        SessionService session = AppSession.of(main);
        SubscriptionServiceHelper plans = new SubscriptionServiceHelper();

        // The yearly plan subscribes the reader with partial access only.
        plans.updateSubscriptionPlan(SubscriptionProductEnum.YEAR);
        assertTrue(session.isSubscribed());
        assertTrue(session.hasPartialAccess());
        assertFalse(session.hasFullAccess());

        // The reset comes first so the archive plan is judged on its own, not on top of the yearly
        // plan.
        plans.resetSubscriptionPlan();
        plans.updateSubscriptionPlan(SubscriptionProductEnum.YEAR_ARCHIVE);
        assertTrue(session.isSubscribed());
        assertTrue(session.hasFullAccess());
    }

    @Test
    public void restoreStillWorksAfterACancelledPurchase() {
        ZeenActivity main = RunningApp.launch();
        SubscriptionTest.openSubscribeScreen(main);
        // The purchase ends unpaid and the subscribe screen closes. Its layout being gone marks
        // that the purchase flow has finished.
        main.findViewById(R.id.subscribe_year).performClick();
        RunningApp.waitUntil(() -> main.findViewById(R.id.subscribe_layout) == null, 10_000);

        // restore opens the screen again and starts a second flow. It must still run and report
        // that nothing was found, so the cancelled purchase cannot have left a flow hanging.
        assertEquals(main.getString(R.string.restore_purchases_not_found_message), SubscriptionTest.restore(main));
    }

    @Test
    public void ownedProductOffersARestoreInsteadOfASecondPurchase() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        String sku = main.getString(R.string.subscription_sku_yearly);
        // The store holds a yearly purchase with a valid receipt, while the session starts
        // unsubscribed.
        BillingStore.recordPurchase(sku, RunningApp.server().issueReceipt(sku, false));
        SubscriptionTest.openSubscribeScreen(main);

        // Buying a product the store already holds shows an offer to restore instead of starting a
        // second purchase.
        main.findViewById(R.id.subscribe_year).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.product_already_purchased_message), shadowOf(offer).getMessage().toString());
        // Accepting the offer runs a restore. The wait allows 15 seconds because the restore
        // includes validating the receipt with the server.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunningApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer, 15_000);

        assertEquals(main.getString(R.string.subscription_result_message_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A restored yearly plan gives partial access but not full access.
        assertTrue(AppSession.of(main).hasPartialAccess());
        assertFalse(AppSession.of(main).hasFullAccess());
    }

    @Test
    public void restorePassesOverPurchasesOfProductsTheAppDoesNotSell() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        String sku = main.getString(R.string.subscription_sku_yearly_archive);
        BillingStore.recordPurchase(sku, RunningApp.server().issueReceipt(sku, false));
        // The second purchase is for a product the subscribe screen does not offer, with a receipt
        // the server never issued. Restore must pass over it and still succeed on the archive
        // purchase.
        BillingStore.recordPurchase("garrolia.subscription.weekly", "receipt-of-another-product");

        assertEquals(main.getString(R.string.subscription_result_message_success), SubscriptionTest.restore(main));
        assertTrue(AppSession.of(main).hasFullAccess());
    }
}
