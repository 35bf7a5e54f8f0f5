/*
 * Checks who may open an issue's PDF, and how the viewer handles links it refuses or cannot load.
 * The access tests go through the past-issues grid. They assert that an unpaid reader, signed in
 * or not, gets the subscription-required dialog and that no activity is started. The viewer tests
 * skip the grid and build ShowPdfActivity directly from an intent carrying a URL. They then wait
 * for its dialog to close and check that nothing was rendered or left in the cache.
 */
package com.ixrania.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.ixrania.mobile.android.ui.ShowPdfActivity;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.DkAccounts;
import com.ixrania.testing.MainScreen;
import com.ixrania.testing.MenuClicks;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Who may open a PDF issue, and what the viewer does with a link it must not or cannot fetch. */
@RunWith(RobolectricTestRunner.class)
public class PdfAccessTest {

    /**
     * Server path of an issue PDF. The plain-HTTP test joins it to the app server's port.
     */
    private static final String WINTER_PDF = "/wp-content/uploads/issues/garrolia-winter-2024.pdf";

    @Test
    public void anUnpaidReaderTappingAnIssuesPdfLinkIsAskedToSubscribeAndCancelStaysOnTheIssues() {
        ZeenActivity main = openPastIssues(RunningApp.launch());

        // Taps the PDF link under a cell, a separate path from tapping the cell itself as the
        // signed-in test does.
        pdfLinkOf(main, "Spring 2024").performClick();

        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.open_pdf_subscription_required), shadowOf(asked).getMessage().toString());
        // The negative button cancels. The dialog must close and the grid must stay, with no
        // activity started.
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RunningApp.waitUntil(() -> !asked.isShowing(), 5_000);
        // getNextStartedActivity returns null when nothing was started, so any intent here would
        // mean the viewer opened despite the cancel.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(RunningApp.visibleTexts(main).contains("Winter 2024"));
    }

    @Test
    public void aSignedInReaderWithoutSubscriptionIsStillAskedToSubscribe() {
        ZeenActivity main = RunningApp.launch();
        String password = "reader-pass-9";
        // Registers an account and signs in with the same password. This shows that being signed
        // in alone grants no PDF access.
        DkAccounts.signIn(main, DkAccounts.register("reader", password), password);
        openPastIssues(main);

        MenuClicks.clickItem(main.findViewById(R.id.grid_view), "Winter 2024");

        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        assertEquals(main.getString(R.string.open_pdf_subscription_required), shadowOf(asked).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPdfLinkOverPlainHttpIsNotDownloaded() {
        RunningApp.launch();
        // A plain http URL on the same host and port that serves the app's content. The viewer
        // must not download from it.
        ShowPdfActivity pdf = openViewer("http://127.0.0.1:" + RunningApp.port() + WINTER_PDF);

        // The latest dialog is the one the viewer shows while fetching. Its closing marks the end
        // of the attempt, so the checks after it are final.
        RunningApp.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5_000);
        assertEquals(0, ((PDFView) pdf.findViewById(R.id.pdf_view)).getPageCount());
        // The cache file named like the URL's last path segment must not exist, meaning nothing
        // was written.
        assertFalse(new File(pdf.getCacheDir(), "garrolia-winter-2024.pdf").exists());
    }

    @Test
    public void aPdfTheServerDoesNotHaveLeavesTheViewerEmptyAndClosesTheProgress() {
        RunningApp.launch();
        // Uses the test server's https port with a path it does not serve, so the request fails at
        // the server instead of being turned away by the viewer.
        ShowPdfActivity pdf = openViewer("https://127.0.0.1:" + RunningApp.server().getHttpsPort() + "/wp-content/uploads/issues/missing.pdf");

        RunningApp.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertEquals(0, ((PDFView) pdf.findViewById(R.id.pdf_view)).getPageCount());
        assertFalse(new File(pdf.getCacheDir(), "missing.pdf").exists());
    }

    /**
     * Opens the past issues and waits until an issue name shows, so callers can tap cells at once.
     * Returns the same activity so a launch can be chained into it.
     */
    private static ZeenActivity openPastIssues(ZeenActivity main) {
        MainScreen.pickFromMenu(main, "Past Issues");
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);
        return main;
    }

    /** The "PDF" link shown under the issue with this name. */
    private static View pdfLinkOf(ZeenActivity main, String issueName) {
        // Only cells the grid has laid out are searched. contentEquals compares against getText's
        // CharSequence without converting it. The link must be shown, so a hidden link fails here
        // instead of at the click. A name with no cell ends in the AssertionError below.
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) grid.getChildAt(i);
            if (issueName.contentEquals(((TextView) item.findViewById(R.id.name)).getText())) {
                View link = item.findViewById(R.id.show_pdf);
                assertTrue(link.isShown());
                return link;
            }
        }
        throw new AssertionError("no issue " + issueName);
    }

    /** The PDF screen as the app starts it for a link (IntentsHelper.openShowPdfActivity). */
    private static ShowPdfActivity openViewer(String url) {
        // Only the URL extra is set, with no component. buildActivity supplies the class.
        Intent intent = new Intent().putExtra(ShowPdfActivity.URL_KEY, url);
        return Robolectric.buildActivity(ShowPdfActivity.class, intent).setup().get();
    }
}
