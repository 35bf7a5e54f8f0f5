package com.ixrania.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs #5 (DK register / web access), #9 (change password), #10 (edit account) and #23 (about). */
@RunWith(RobolectricTestRunner.class)
public class DkAccountTest {

    @Test
    public void webAccessScreenCreatesTheAccountOnTheServer() {
        RunningApp.launch();
        String name = DkAccounts.freshName("web");
        DKWebAccessActivity screen = Robolectric.buildActivity(DKWebAccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DKWebAccessActivity.class)).setup().get();

        ((EditText) screen.findViewById(R.id.username)).setText(name);
        ((EditText) screen.findViewById(R.id.email)).setText(name + "@example.org");
        ((EditText) screen.findViewById(R.id.password)).setText("web-pass-5");
        screen.findViewById(R.id.create_button).performClick();

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.account_created)), 10_000);
        assertTrue(screen.isFinishing());
        assertTrue(new SessionService().isWebAccessGranted());
        assertEquals(name, new SessionService().getUser().getUsername());
        assertNotNull(DkAccounts.serverLogin(name, "web-pass-5"));
    }

    @Test
    public void changePasswordDialogStoresTheNewPassword() {
        String name = DkAccounts.register("pw", "first-pass-1");
        DKMyAccountActivity account = openMyAccount(name, "first-pass-1");

        account.findViewById(R.id.changePasswordButton).performClick();
        AlertDialog dialog = DkAccounts.shownDialog(account, "change password dialog");
        List<EditText> fields = DkAccounts.fieldsOf(dialog);
        fields.get(0).setText("first-pass-1");
        fields.get(1).setText("second-pass-2");
        fields.get(2).setText("second-pass-2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.my_account_change_password_success)), 10_000);
        assertFalse(dialog.isShowing());
        assertNotNull(DkAccounts.serverLogin(name, "second-pass-2"));
    }

    @Test
    public void updateStoresTheEditedNamesOnTheServer() {
        String name = DkAccounts.register("edit", "edit-pass-1");
        DKMyAccountActivity account = openMyAccount(name, "edit-pass-1");
        assertEquals(name + "@example.org", ((EditText) account.findViewById(R.id.email)).getText().toString());

        ((EditText) account.findViewById(R.id.firstname)).setText("Greta");
        ((EditText) account.findViewById(R.id.lastname)).setText("Holm");
        account.findViewById(R.id.updateButton).performClick();

        RunningApp.waitUntil(() -> ShadowToast.showedToast(text(R.string.my_account_update_success)), 10_000);
        JsonObject stored = DkAccounts.serverUser(name, "edit-pass-1");
        assertEquals("Greta", stored.get("first_name").getAsString());
        assertEquals("Holm", stored.get("last_name").getAsString());
        assertEquals("Greta", new SessionService().getUser().getFirstName());
    }

    @Test
    public void aboutShowsTheVersionAndResetsTheDeviceId() {
        ZeenActivity main = openSettings(RunningApp.launch());
        main.findViewById(R.id.about_layout).performClick();
        RunningApp.waitUntil(() -> main.findViewById(R.id.version_layout) != null, 10_000);

        String version = ((TextView) main.findViewById(R.id.version)).getText().toString();
        assertTrue(version, version.matches(text(R.string.settings_version_title) + " \\S+"));
        String deviceId = new SessionService().getDeviceId();
        main.findViewById(R.id.version_layout).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(deviceId, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        RunningApp.waitUntil(() -> !dialog.isShowing(), 10_000);
        assertNotEquals(deviceId, new SessionService().getDeviceId());
    }

    /** Signs in, then opens My account from the settings the feed's header leads to. */
    private static DKMyAccountActivity openMyAccount(String username, String password) {
        ZeenActivity main = RunningApp.launch();
        DkAccounts.signIn(main, username, password);
        RunningApp.waitUntil(() -> new SessionService().hasActiveUser(), 10_000);
        openSettings(main);
        assertEquals(text(R.string.settings_my_account), ((TextView) main.findViewById(R.id.my_account_title)).getText().toString());
        main.findViewById(R.id.my_account_layout).performClick();
        Intent started = RunningApp.nextStarted(main, 10_000);
        assertEquals(DKMyAccountActivity.class.getName(), started.getComponent().getClassName());
        DKMyAccountActivity account = Robolectric.buildActivity(DKMyAccountActivity.class, started).setup().get();
        assertEquals(username, ((EditText) account.findViewById(R.id.username)).getText().toString());
        return account;
    }

    private static ZeenActivity openSettings(ZeenActivity main) {
        assertTrue(main.findViewById(R.id.actionbar_menu_settings).isShown());
        main.findViewById(R.id.actionbar_menu_settings).performClick();
        RunningApp.waitUntil(() -> main.findViewById(R.id.about_layout) != null && main.findViewById(R.id.about_layout).isShown(), 10_000);
        return main;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
