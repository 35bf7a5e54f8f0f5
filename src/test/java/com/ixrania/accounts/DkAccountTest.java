/*
 * Robolectric tests that drive the web access sign-up form, the My account screen (profile update
 * and password change) and the settings About section against the test server, checking toasts,
 * the local session through SessionService and the server's records through DkAccounts. Each
 * server-bound action is followed by RunningApp.waitUntil, which polls for up to 10 seconds for a
 * toast, a dialog state or a view. The openMyAccount helper signs in first, waits for an active
 * user, opens settings through openSettings and builds My account from the intent the settings tap
 * started. The refusal and changePassword helpers fill a form, submit it and hand the resulting
 * dialog or message back to the test.
 */
package com.ixrania.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.google.gson.JsonObject;
import com.ixrania.api.HttpClientManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.settings.DKMyAccountActivity;
import com.ixrania.mobile.android.ui.sections.web_access.DKWebAccessActivity;
import com.ixrania.testing.DkAccounts;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Dispatcher;

/** DK register / web access, change password, edit account and about. */
@RunWith(RobolectricTestRunner.class)
public class DkAccountTest {

    @Test
    public void webAccessScreenCreatesTheAccountOnTheServer() {
        RunningApp.launch();
        // The same name is reused for the form, the session check and the direct server login
        // below.
        String name = DkAccounts.freshName("web");
        DKWebAccessActivity screen = openWebAccess();

        ((EditText) screen.findViewById(R.id.username)).setText(name);
        ((EditText) screen.findViewById(R.id.email)).setText(name + "@example.org");
        ((EditText) screen.findViewById(R.id.password)).setText("web-pass-5");
        screen.findViewById(R.id.create_button).performClick();

        // The assertions after this only hold once the server's reply has been handled, which the
        // success toast marks.
        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.account_created)), 10_000);
        assertTrue(screen.isFinishing());
        assertTrue(new SessionService().isWebAccessGranted());
        assertEquals(name, new SessionService().getUser().getUsername());
        // Logging in straight to the server with the typed password shows the account exists
        // there, not only in the local session.
        assertNotNull(DkAccounts.serverLogin(name, "web-pass-5"));
    }

    @Test
    public void webAccessLeftBeforeTheServerAnswersLeavesTheAnswerUnused() {
        RunningApp.launch();
        String name = DkAccounts.freshName("left");
        // Built through a controller instead of openWebAccess so the test can drive the activity's
        // lifecycle itself.
        ActivityController<DKWebAccessActivity> controller = Robolectric.buildActivity(DKWebAccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DKWebAccessActivity.class)).setup();
        DKWebAccessActivity screen = controller.get();

        ((EditText) screen.findViewById(R.id.username)).setText(name);
        ((EditText) screen.findViewById(R.id.email)).setText(name + "@example.org");
        ((EditText) screen.findViewById(R.id.password)).setText("left-pass-5");
        screen.findViewById(R.id.create_button).performClick();
        // The screen is torn down right after the click, while the create request is still in
        // flight.
        controller.pause().stop().destroy();

        // With no toast to wait for, the test waits on OkHttp's dispatcher until no call is
        // running, which means the reply has arrived.
        Dispatcher calls = HttpClientManager.getInstance().getOkHttpClient().dispatcher();
        RunningApp.waitUntil(() -> calls.runningCallsCount() == 0, 10_000);
        // Running the main looper's queued tasks lets any callback posted by the finished call
        // take effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Web access must stay ungranted because the screen was gone when the answer came.
        assertFalse(new SessionService().isWebAccessGranted());
    }

    @Test
    public void changePasswordDialogStoresTheNewPassword() {
        String name = DkAccounts.register("pw", "first-pass-1");
        DKMyAccountActivity account = openMyAccount(name, "first-pass-1");

        // The returned dialog stays available so the test can check whether it closed.
        AlertDialog dialog = changePassword(account, "first-pass-1", "second-pass-2");

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.my_account_change_password_success)), 10_000);
        // On success the dialog closes; the wrong-old-password test expects the opposite.
        assertFalse(dialog.isShowing());
        assertNotNull(DkAccounts.serverLogin(name, "second-pass-2"));
    }

    @Test
    public void updateStoresTheEditedNamesOnTheServer() {
        String name = DkAccounts.register("edit", "edit-pass-1");
        DKMyAccountActivity account = openMyAccount(name, "edit-pass-1");
        // The form must already show the account's email before any field is edited.
        assertEquals(name + "@example.org", ((EditText) account.findViewById(R.id.email)).getText().toString());

        ((EditText) account.findViewById(R.id.firstname)).setText("Greta");
        ((EditText) account.findViewById(R.id.lastname)).setText("Holm");
        account.findViewById(R.id.updateButton).performClick();

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.my_account_update_success)), 10_000);
        // The server's stored record is checked for both edited names, and the local session's
        // user must carry the new first name too.
        JsonObject stored = DkAccounts.serverUser(name, "edit-pass-1");
        assertEquals("Greta", stored.get("first_name").getAsString());
        assertEquals("Holm", stored.get("last_name").getAsString());
        assertEquals("Greta", new SessionService().getUser().getFirstName());
    }

    @Test
    public void aboutShowsTheVersionAndResetsTheDeviceId() {
        ZeenActivity main = openSettings(RunningApp.launch());
        main.findViewById(R.id.about_layout).performClick();
        // The About content appears asynchronously, so the test waits for the version row to
        // exist.
        RunningApp.waitUntil(() -> main.findViewById(R.id.version_layout) != null, 10_000);

        String version = ((TextView) main.findViewById(R.id.version)).getText().toString();
        // The version text must be the title string, one space, then a single run of non-space
        // characters; the title is inserted into the pattern as is, and the text itself is the
        // failure message.
        assertTrue(version, version.matches(text(R.string.settings_version_title) + " \\S+"));
        String deviceId = new SessionService().getDeviceId();
        // A long click on the version row opens a dialog whose message must be the current device
        // id.
        main.findViewById(R.id.version_layout).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(deviceId, shadowOf(dialog).getMessage().toString());
        // The neutral button resets the id; the test waits for the dialog to close and then
        // expects a different id.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        RunningApp.waitUntil(() -> !dialog.isShowing(), 10_000);
        assertNotEquals(deviceId, new SessionService().getDeviceId());
    }

    @Test
    public void webAccessRefusesAnInvalidFieldBeforeAnyRequest() {
        RunningApp.launch();
        DKWebAccessActivity screen = openWebAccess();
        String name = DkAccounts.freshName("bad");

        // Each refusal reuses the same screen: an empty username, a username starting with a
        // digit, a too-short password and an email without a dot after the domain, each paired
        // with its own error string.
        assertEquals(text(R.string.username_required), refusal(screen, "", name + "@example.org", "good-pass-1"));
        assertEquals(text(R.string.my_account_username_error), refusal(screen, "1" + name, name + "@example.org", "good-pass-1"));
        assertEquals(text(R.string.info_password_error), refusal(screen, name, name + "@example.org", "short"));
        assertEquals(text(R.string.email_format_incorrect), refusal(screen, name, name + "@example", "good-pass-1"));
        // No account may exist afterwards, showing that none of the refused submissions reached
        // the server.
        assertNull(DkAccounts.serverLogin(name, "good-pass-1"));
    }

    @Test
    public void webAccessForATakenUsernameShowsTheServerReason() {
        RunningApp.launch();
        DKWebAccessActivity screen = openWebAccess();

        ((EditText) screen.findViewById(R.id.username)).setText("carla");
        ((EditText) screen.findViewById(R.id.email)).setText("carla.new@example.org");
        ((EditText) screen.findViewById(R.id.password)).setText("other-pass-9");
        screen.findViewById(R.id.create_button).performClick();

        // The toast joins the failure string, a colon and space, and the server's own message.
        String expected = text(R.string.account_creation_failed) + ": A user with that username already exists.";
        RunningApp.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The screen stays open so the user can correct the form.
        assertFalse(screen.isFinishing());
        assertFalse(new SessionService().isWebAccessGranted());
        // The existing username must not accept the new password, so no account was created or
        // changed.
        assertNull(DkAccounts.serverLogin("carla", "other-pass-9"));
    }

    @Test
    public void wrongOldPasswordKeepsTheDialogAndThePassword() {
        String name = DkAccounts.register("pwbad", "keep-pass-1");
        DKMyAccountActivity account = openMyAccount(name, "keep-pass-1");

        AlertDialog dialog = changePassword(account, "not-the-old-one", "next-pass-2");

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.my_account_change_password_error)), 10_000);
        assertTrue(dialog.isShowing());
        assertNotNull(DkAccounts.serverLogin(name, "keep-pass-1"));
    }

    @Test
    public void updateToATakenUsernameShowsTheServerReason() {
        String name = DkAccounts.register("taken", "taken-pass-1");
        DKMyAccountActivity account = openMyAccount(name, "taken-pass-1");

        ((EditText) account.findViewById(R.id.username)).setText("ben");
        account.findViewById(R.id.updateButton).performClick();

        String expected = text(R.string.my_account_update_error) + ": A user with that username already exists.";
        RunningApp.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // After the refused rename both the server record and the local session keep the original
        // username.
        assertEquals(name, DkAccounts.serverUser(name, "taken-pass-1").get("username").getAsString());
        assertEquals(name, new SessionService().getUser().getUsername());
    }

    private static DKWebAccessActivity openWebAccess() {
        // setup takes the activity through create, start and resume so its views are ready for
        // use.
        return Robolectric.buildActivity(DKWebAccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DKWebAccessActivity.class)).setup().get();
    }

    /** Fills the web access form, taps create and returns the message of the dialog it shows. */
    private static String refusal(DKWebAccessActivity screen, String username, String email, String password) {
        ((EditText) screen.findViewById(R.id.username)).setText(username);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        // The click is expected to show the refusal dialog during the click itself, so the latest
        // dialog is that one.
        screen.findViewById(R.id.create_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing before reading keeps the next call's dialog from opening on top of this one.
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Signs in, then opens My account from the settings the feed's header leads to. */
    private static DKMyAccountActivity openMyAccount(String username, String password) {
        ZeenActivity main = RunningApp.launch();
        DkAccounts.signIn(main, username, password);
        // Settings are opened only after the session reports a signed-in user.
        RunningApp.waitUntil(() -> new SessionService().hasActiveUser(), 10_000);
        openSettings(main);
        // The My account entry's title is checked before it is tapped.
        assertEquals(text(R.string.settings_my_account), ((TextView) main.findViewById(R.id.my_account_title)).getText().toString());
        main.findViewById(R.id.my_account_layout).performClick();
        // Robolectric records started activities instead of running them, so the intent is fetched
        // and the activity is built from it with the same extras.
        Intent started = RunningApp.nextStarted(main, 10_000);
        assertEquals(DKMyAccountActivity.class.getName(), started.getComponent().getClassName());
        DKMyAccountActivity account = Robolectric.buildActivity(DKMyAccountActivity.class, started).setup().get();
        // The username field confirms the screen loaded the signed-in user.
        assertEquals(username, ((EditText) account.findViewById(R.id.username)).getText().toString());
        return account;
    }

    private static ZeenActivity openSettings(ZeenActivity main) {
        assertTrue(main.findViewById(R.id.actionbar_menu_settings).isShown());
        main.findViewById(R.id.actionbar_menu_settings).performClick();
        // Null is checked first because the About row does not exist until the settings view is
        // inflated.
        RunningApp.waitUntil(() -> main.findViewById(R.id.about_layout) != null && main.findViewById(R.id.about_layout).isShown(), 10_000);
        return main;
    }

    private static String text(int id) {
        // Expected texts come from the app's own resources, so they match what the screens show.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Fills the change-password dialog with the old password and the new one twice, and sends it. */
    private static AlertDialog changePassword(DKMyAccountActivity account, String oldPassword, String newPassword) {
        account.findViewById(R.id.changePasswordButton).performClick();
        AlertDialog dialog = DkAccounts.shownDialog(account, "change password dialog");
        // The dialog's fields are filled in order: old password, new password, then its
        // confirmation.
        List<EditText> fields = DkAccounts.fieldsOf(dialog);
        fields.get(0).setText(oldPassword);
        fields.get(1).setText(newPassword);
        fields.get(2).setText(newPassword);
        // The outcome arrives asynchronously, so callers wait on a toast afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }
}
