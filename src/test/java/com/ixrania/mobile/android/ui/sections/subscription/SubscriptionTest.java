/*
 * Exercises the menu's Subscribe screen end to end: the store's prices, a purchase, and restores
 * judged by the test server. Each test launches the app, and most reset the session with
 * AppSession.freshDevice. Restores go through restore, which returns the message of the closing
 * dialog so tests can compare it with a string resource. Access is then checked two ways: on the
 * session flags, and by opening the paywalled archive article through a deep-link intent in
 * assertArchiveArticle. openSubscribeScreen and restore are package-visible and reused by
 * SubscriptionRulesTest.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingStore;
import com.garrolia.app.android.R;
import com.ixrania.core.services.SessionService;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.AppSession;
import com.ixrania.testing.ArticleView;
import com.ixrania.testing.RunningApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menu's Subscribe opens the plans with the store's prices; a purchase ends
 * cancelled (the store stand-in answers unpaid) and the reader stays unpaid; a purchase the store
 * holds is restored only when the subscription server validates its receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /** The paywalled ("full" plan) archive article and the part of its body only subscribers get. */
    private static final long ARCHIVE_POST = 23;
    /**
     * This sentence appears in the article's HTML only when the reader may read the full body.
     */
    private static final String ARCHIVE_BODY = "A tour of six market towns, from the coast to the hills.";

    @After
    public void forgetStorePurchases() {
        BillingStore.clearPurchases();
    }

    @Test
    public void purchaseEndsCancelledAndTheReaderStaysUnpaid() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        openSubscribeScreen(main);
        // Both prices come from the store's product details, which openSubscribeScreen waited for.
        // Until then these views would not hold them.
        assertEquals("$9.99", ((TextView) main.findViewById(R.id.year_price)).getText().toString());
        assertEquals("$9.99", ((TextView) main.findViewById(R.id.year_price_archive)).getText().toString());

        main.findViewById(R.id.subscribe_year_archive).performClick();
        // The subscribe screen closes once the purchase flow ends. Only after that are the session
        // and the article checked.
        RunningApp.waitUntil(() -> main.findViewById(R.id.subscribe_layout) == null, 10_000);

        assertFalse(AppSession.of(main).isSubscribed());
        assertArchiveArticle(main, false);
    }

    @Test
    public void restoreValidatesTheStoresPurchaseWithTheServer() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        String sku = main.getString(R.string.subscription_sku_yearly_archive);
        // The second argument of issueReceipt is false here and true in the expired test, so this
        // receipt is one the server accepts as current.
        BillingStore.recordPurchase(sku, RunningApp.server().issueReceipt(sku, false));

        assertEquals(main.getString(R.string.subscription_result_message_success), restore(main));
        SessionService session = AppSession.of(main);
        assertTrue(session.isSubscribed());
        assertTrue(session.hasFullAccess());
        assertArchiveArticle(main, true);
    }

    @Test
    public void expiredReceiptIsRefusedAndTheReaderStaysUnpaid() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        String sku = main.getString(R.string.subscription_sku_yearly_archive);
        // The same archive purchase, but with the receipt issued as expired. Restore must report
        // it expired and grant nothing.
        BillingStore.recordPurchase(sku, RunningApp.server().issueReceipt(sku, true));

        assertEquals(main.getString(R.string.subscription_result_message_item_expired), restore(main));
        assertFalse(AppSession.of(main).isSubscribed());
        assertArchiveArticle(main, false);
    }

    @Test
    public void receiptTheServerNeverIssuedIsRefused() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        // The server has no record of this receipt, so validation fails rather than reporting an
        // expiry.
        BillingStore.recordPurchase(main.getString(R.string.subscription_sku_yearly_archive), "receipt-nobody-issued");

        assertEquals(main.getString(R.string.subscription_result_message_validation_failed), restore(main));
        assertFalse(AppSession.of(main).isSubscribed());
    }

    @Test
    public void restoreWithNothingBoughtSaysNoneFound() {
        ZeenActivity main = RunningApp.launch();
        // No freshDevice here, and the After hook has emptied the store, so restore finds nothing
        // to validate.
        assertEquals(main.getString(R.string.restore_purchases_not_found_message), restore(main));
        assertFalse(AppSession.of(main).isSubscribed());
    }

    /** Side menu -> Subscribe, until the plans show (the store's product details arrived). */
    static void openSubscribeScreen(ZeenActivity main) {
        // toggle opens the side menu so its subscribe entry can be clicked inside menu_frame.
        main.toggle();
        main.findViewById(R.id.menu_frame).findViewById(R.id.subscribe).performClick();
        // findViewById returns null until the subscribe screen is attached, so the null check
        // guards the isShown call.
        RunningApp.waitUntil(() -> main.findViewById(R.id.subscribe_layout) != null
                && main.findViewById(R.id.subscribe_layout).isShown(), 10_000);
    }

    /** Opens the plans, taps restore and returns the message of the dialog that ends it. */
    static String restore(ZeenActivity main) {
        openSubscribeScreen(main);
        // The dialog showing before the tap is remembered, so the wait can tell the result dialog
        // from an older one. It may be null, and the comparison is by reference.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main.findViewById(R.id.restore_purchases).performClick();
        // Allows 15 seconds, longer than the other waits, because the restore covers the store
        // query and the server's validation.
        RunningApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15_000);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Opens the archive article as a link to it does and checks whether its body or the paywall shows. */
    private static void assertArchiveArticle(ZeenActivity main, boolean readable) {
        // The post id goes in as a long extra under the deep-link key, the same shape of intent a
        // link to the article uses.
        Intent link = new Intent(main, ZeenActivity.class).putExtra(ZeenActivity.KEY_DEEP_LINK_POST_ID, ARCHIVE_POST);
        ZeenActivity article = Robolectric.buildActivity(ZeenActivity.class, link).setup().get();
        // This text shows whether or not the reader has paid, so the wait ends when the article
        // loads in either case. The two checks after it must then disagree: the body shows only
        // when readable, and the paywall only when not.
        RunningApp.waitUntil(() -> ArticleView.html(article).contains("Where to buy smoked fish"), 10_000);
        assertEquals(readable, ArticleView.html(article).contains(ARCHIVE_BODY));
        assertEquals(!readable, ArticleView.paywalled(article));
    }
}
