/*
 * Drives the launched app through its side menu to check the current issue's feed, the past-issues
 * grid with its covers, and the path by which a subscriber reaches an issue's PDF. Feeds, cover
 * images and store answers all arrive asynchronously, so each test polls with RunningApp.waitUntil
 * until a known text appears instead of asserting at once. BillingStore holds recorded purchases
 * at class level, outside any single activity. The After hook clears them so one test's purchase
 * cannot make another test's reader look subscribed.
 */
package com.ixrania.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.vending.billing.BillingStore;
import com.garrolia.app.android.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.ixrania.mobile.android.ui.ShowPdfActivity;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.AppSession;
import com.ixrania.testing.MainScreen;
import com.ixrania.testing.MenuClicks;
import com.ixrania.testing.RunningApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The issue jobs: the current issue's feed, the past-issues grid, and opening a PDF issue. */
@RunWith(RobolectricTestRunner.class)
public class IssueJobsTest {

    /**
     * Product id of the archive plan. The PDF test asks the test server for a valid receipt for it
     * and records that receipt in the store, so the later restore grants full access.
     */
    private static final String ARCHIVE_SKU = "garrolia.subscription.yearly_archive";

    @After
    public void forgetPurchases() {
        BillingStore.clearPurchases();
    }

    @Test
    public void currentIssueMenuShowsTheCurrentIssuesFeed() {
        ZeenActivity main = RunningApp.launch();

        MainScreen.pickFromMenu(main, "Current Issue");

        // A headline of the current issue is the sign that its feed has loaded. Reading the texts
        // before this would only see an empty or loading screen.
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);
        List<String> texts = RunningApp.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Spring 2024"));
        assertTrue(texts.toString(), texts.contains("New records for spring"));
        // These headlines must be absent, which shows the feed holds only this issue's articles
        // and not everything the server has.
        assertFalse(texts.toString(), texts.contains("Winter markets of the north"));
        assertFalse(texts.toString(), texts.contains("Shipping rates rise as the harbour gets busier"));
    }

    @Test
    public void pastIssuesShowCoversAndNamesAndAnItemOpensThatIssuesFeed() {
        ZeenActivity main = RunningApp.launch();

        MainScreen.pickFromMenu(main, "Past Issues");

        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);
        List<String> texts = RunningApp.visibleTexts(main);
        // indexOf returns -1 for a missing text, so the first check proves the newer issue is
        // listed at all. Without it, -1 would pass the ordering check. The second check requires
        // the newer issue to come before the older one.
        assertTrue(texts.toString(), texts.indexOf("Spring 2024") >= 0 && texts.indexOf("Spring 2024") < texts.indexOf("Winter 2024"));
        GridView grid = main.findViewById(R.id.grid_view);
        // Only the first two grid cells are checked, so at least two issues must be laid out.
        // getChildAt returns null past the last child.
        for (int i = 0; i < 2; i++) {
            ImageView cover = grid.getChildAt(i).findViewById(R.id.icon);
            // The covers are 48x64; the placeholder shown until one loads is 64x64.
            RunningApp.waitUntil(() -> cover.getDrawable().getIntrinsicWidth() == 48 && cover.getDrawable().getIntrinsicHeight() == 64, 10_000);
        }

        // Tapping a cell by its name opens that issue's feed in the same activity, which is why
        // the wait reads main's texts again.
        MenuClicks.clickItem(grid, "Spring 2024");
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);
        assertFalse(RunningApp.visibleTexts(main).contains("Winter markets of the north"));
        assertFalse(RunningApp.visibleTexts(main).contains("Shipping rates rise as the harbour gets busier"));

        // Back must return from the issue feed to the grid. Waiting for a grid name proves the
        // grid was kept on the back stack.
        main.onBackPressed();
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);
    }

    @Test
    public void aReaderWhoRestoresHisSubscriptionOpensThePdfIssue() {
        // The purchase sits in the store before launch, but the app only learns of it through the
        // restore below. Until then the reader counts as unpaid.
        BillingStore.recordPurchase(ARCHIVE_SKU, RunningApp.server().issueReceipt(ARCHIVE_SKU, false));
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        MainScreen.pickFromMenu(main, "Past Issues");
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);

        MenuClicks.clickItem(main.findViewById(R.id.grid_view), "Winter 2024");
        // While the reader is unpaid, tapping an issue shows the subscription-required dialog
        // instead of starting the viewer.
        AlertDialog required = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.open_pdf_subscription_required), shadowOf(required).getMessage().toString());
        // The positive button leads to the subscribe screen, recognised here by its restore button
        // appearing.
        required.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Restore purchases"), 10_000);
        main.findViewById(R.id.restore_purchases).performClick();
        String active = main.getString(R.string.subscription_result_message_success);
        // The result dialog must differ from the one captured earlier, or the old dialog could
        // satisfy the wait. String.valueOf turns a null message into "null" instead of throwing
        // while the dialog is still being built.
        RunningApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != required
                && active.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10_000);
        // The dialog is dismissed and back is pressed to return to the grid, so the second tap is
        // judged with the restored subscription.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        main.onBackPressed();
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);

        MenuClicks.clickItem(main.findViewById(R.id.grid_view), "Winter 2024");

        // This time no dialog appears. The tap must start an activity within five seconds.
        Intent opened = RunningApp.nextStarted(main, 5_000);
        assertEquals(ShowPdfActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records started intents but does not launch them, so the viewer is built
        // from the captured intent. setup runs it through create, start and resume.
        ShowPdfActivity pdf = Robolectric.buildActivity(ShowPdfActivity.class, opened).setup().get();
        PDFView view = pdf.findViewById(R.id.pdf_view);
        // The PDF downloads and renders asynchronously, and the page count stays 0 until then. The
        // served file has exactly one page.
        RunningApp.waitUntil(() -> view.getPageCount() > 0, 10_000);
        assertEquals(1, view.getPageCount());
        // The done button must finish the viewer.
        pdf.findViewById(R.id.doneTextView).performClick();
        assertTrue(pdf.isFinishing());
    }
}
