/*
 * Drives the login screen and the main screen's side menu under Robolectric against the running
 * app, and checks each account job by its visible effects: the session, the views that are shown
 * and the toasts raised. Each test launches the main screen first, then signs in or opens the
 * login screen through the DkAccounts helpers. Each check reads the session through a newly built
 * SessionService, so the state it sees outlives any one instance. Server replies arrive
 * asynchronously, so any check that depends on them first polls with RunningApp.waitUntil for up
 * to 10 000 ms.
 */
package com.ixrania.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.garrolia.app.android.R;
import com.ixrania.core.services.SessionService;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity;
import com.ixrania.testing.DkAccounts;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** DK login, log out and reset password, from the side menu of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DkLoginTest {

    @Test
    public void signInFromMenuStoresTokenFetchesUserAndShowsLogout() {
        ZeenActivity main = RunningApp.launch();

        DkAccounts.signIn(main, "anna", "anna-pass-1");

        // Waits for the signed-in user to reach the session, because the login reply and the user
        // fetch arrive asynchronously; asserting at once would race them.
        RunningApp.waitUntil(() -> new SessionService().getUser() != null, 10_000);
        SessionService session = new SessionService();
        assertTrue(session.isTokenValid());
        assertEquals("anna@example.org", session.getUser().getUserEmail());
        // Once a user is signed in, the menu's logout button must be shown and its login entry
        // hidden.
        View logout = DkAccounts.openMenuButton(main, R.id.logout);
        assertTrue(logout.isShown());
        assertFalse(main.findViewById(R.id.login).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndKeepsTheScreen() {
        DKLoginActivity login = DkAccounts.openLogin(RunningApp.launch());

        ((EditText) login.findViewById(R.id.username)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("not-her-password");
        login.findViewById(R.id.loginButton).performClick();

        // The expected toast joins the localized error prefix, a colon and the server's message
        // word for word, so a change to either the string resource or the server wording breaks
        // this test.
        String expected = text(R.string.info_login_error) + ": Unable to log in with provided credentials.";
        RunningApp.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // A refused login must leave the login screen open and the session unauthorized.
        assertFalse(login.isFinishing());
        assertFalse(new SessionService().isAuthorized());
    }

    @Test
    public void logOutFromMenuClearsTheSession() {
        ZeenActivity main = RunningApp.launch();
        DkAccounts.signIn(main, "anna", "anna-pass-1");
        RunningApp.waitUntil(() -> new SessionService().getUser() != null, 10_000);

        DkAccounts.openMenuButton(main, R.id.logout).performClick();

        // The logout toast marks the end of logout, so the session and menu are checked only after
        // it appears.
        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.info_logout_success)), 10_000);
        SessionService session = new SessionService();
        assertFalse(session.isAuthorized());
        assertFalse(session.hasActiveUser());
        // Logout reverses the menu state that sign-in set: login is shown again and logout is
        // hidden.
        assertTrue(main.findViewById(R.id.login).isShown());
        assertFalse(main.findViewById(R.id.logout).isShown());
    }

    @Test
    public void resetPasswordDialogSendsTheResetEmail() {
        DKLoginActivity login = DkAccounts.openLogin(RunningApp.launch());

        login.findViewById(R.id.resetPasswordButton).performClick();
        AlertDialog dialog = DkAccounts.shownDialog(login, "reset password dialog");
        // The dialog's first text field takes the address; the positive button sends the reset
        // request.
        DkAccounts.fieldsOf(dialog).get(0).setText("ben@example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.reset_password_email_success)), 10_000);
        // The dialog must already be closed by the time the success toast has shown.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyPasswordOrNoNetworkSendsNoLogin() {
        DKLoginActivity login = DkAccounts.openLogin(RunningApp.launch());
        EditText password = login.findViewById(R.id.password);
        ((EditText) login.findViewById(R.id.username)).setText("anna");

        // With the password empty, the click must stop at local validation. The field's error is
        // read through String.valueOf because getError returns a CharSequence.
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(text(R.string.error_field_required), String.valueOf(password.getError()));

        password.setText("anna-pass-1");
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network in the shadow, the second click must be refused locally with the
        // network toast and must leave the session unauthorized.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(text(R.string.info_network_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionService().isAuthorized());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetForAnUnknownEmailShowsTheResetError() {
        DKLoginActivity login = DkAccounts.openLogin(RunningApp.launch());

        login.findViewById(R.id.resetPasswordButton).performClick();
        AlertDialog dialog = DkAccounts.shownDialog(login, "reset password dialog");
        DkAccounts.fieldsOf(dialog).get(0).setText("nobody@example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.reset_password_error)), 10_000);
        // For an unknown address the success toast must never appear, even once the error toast
        // has shown.
        assertFalse(ShadowToast.showedToast(text(R.string.reset_password_email_success)));
    }

    /**
     * Reads a string resource from the test application, so expectations follow the app's own
     * texts.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
