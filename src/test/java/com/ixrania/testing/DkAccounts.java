/*
 * Talks to the local server directly over HTTP and drives the app's own sign-in UI. register,
 * serverLogin and serverUser all go through call, which sends a JSON body and wraps the status and
 * text in an Answer. The UI helpers open the sliding menu, build DKLoginActivity from the intent
 * the menu button fired, and poll for toasts and dialogs. A shared counter keeps generated names
 * distinct within the JVM.
 */
package com.ixrania.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garrolia.app.android.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DK accounts for the account tests: fresh users made on the server stand-in (its state lives as
 * long as the test JVM, so a test that changes a user makes its own), the server's answers read
 * back over its own user API, and the sign-in the user does from the side menu.
 */
public final class DkAccounts {

    /**
     * Shared by every test in the JVM; incremented once per freshName call.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private DkAccounts() {
    }

    /** A user name nobody has yet on the server. */
    public static String freshName(String prefix) {
        // The counter alone keeps names distinct within one JVM; the time part varies them across
        // runs. For example, prefix "u", a time remainder of 123456 and the third call give
        // "u123456x3".
        return prefix + System.nanoTime() % 1_000_000 + "x" + COUNT.incrementAndGet();
    }

    /** Registers a user on the server (no token, so a new account) and returns its name. */
    public static String register(String prefix, String password) {
        String name = freshName(prefix);
        JsonObject body = new JsonObject();
        body.addProperty("username", name);
        // The email is built from the name, so it is as unique as the name.
        body.addProperty("email", name + "@example.org");
        body.addProperty("password1", password);
        body.addProperty("password2", password);
        // Any status other than 201 fails the test, so a name is returned only once the server
        // accepted it.
        assertEquals(201, call("PUT", "api/set-registration-details/", body, null).code);
        return name;
    }

    /** The token the server gives for these credentials, or null when it refuses them. */
    public static String serverLogin(String username, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        Answer answer = call("POST", "api/rest-auth/login/", body, null);
        // Only status 200 counts; the token is the JSON body's key field. Every other status,
        // server errors included, gives null.
        return answer.code == 200 ? answer.json().get("key").getAsString() : null;
    }

    /** The user the server holds for these credentials, as its user API shows it. */
    public static JsonObject serverUser(String username, String password) {
        String token = serverLogin(username, password);
        assertNotNull("the server refused " + username, token);
        // The token is sent as "Token <key>" in the Authorization header.
        return call("GET", "api/rest-auth/user/", null, token).json();
    }

    /** Taps the side menu's login button and opens the login screen it starts. */
    public static DKLoginActivity openLogin(ZeenActivity main) {
        openMenuButton(main, R.id.login).performClick();
        // The click's intent is taken from the activities the main screen started, then checked to
        // target the login screen.
        Intent started = RunningApp.nextStarted(main, 10_000);
        assertEquals(DKLoginActivity.class.getName(), started.getComponent().getClassName());
        // The test builds and sets up the activity itself, using the very intent the app fired.
        return Robolectric.buildActivity(DKLoginActivity.class, started).setup().get();
    }

    /** Signs in from the side menu and waits until the login screen has closed. */
    public static void signIn(ZeenActivity main, String username, String password) {
        DKLoginActivity login = openLogin(main);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        String success = RuntimeEnvironment.getApplication().getString(R.string.info_login_success);
        // Both conditions must hold: the success toast was shown at some point, and the login
        // screen is finishing.
        RunningApp.waitUntil(() -> ShadowToast.showedToast(success) && login.isFinishing(), 10_000);
    }

    /** Opens the side menu and returns its button with this id once it is shown. */
    public static View openMenuButton(ZeenActivity main, int id) {
        // Toggles only when the menu is closed, so an already open menu stays as it is.
        if (!main.getSlidingMenu().isMenuShowing()) {
            main.toggle();
        }
        View button = main.findViewById(id);
        // isShown covers the menu still sliding in after the toggle.
        RunningApp.waitUntil(() -> main.getSlidingMenu().isMenuShowing() && button.isShown(), 10_000);
        return button;
    }

    /** The dialog of the dialog fragment shown under this tag, once it shows. */
    public static AlertDialog shownDialog(FragmentActivity activity, String tag) {
        RunningApp.waitUntil(() -> {
            DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        }, 10_000);
        // Looked up again after the wait rather than taken from the lambda. The cast requires the
        // fragment's dialog to be an AlertDialog.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The text fields a dialog shows, in layout order. */
    public static List<EditText> fieldsOf(Dialog dialog) {
        List<EditText> fields = new ArrayList<>();
        // Starting at the decor view finds fields anywhere in the dialog's window.
        collectFields(dialog.getWindow().getDecorView(), fields);
        return fields;
    }

    /**
     * Depth-first in child order; an EditText's own children are not searched.
     */
    private static void collectFields(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static Answer call(String method, String path, JsonObject body, String token) {
        try {
            // Called ahead of reading the port; its return value is not used.
            RunningApp.server();
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + RunningApp.port() + "/" + path).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Token " + token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // HttpURLConnection gives error bodies only through getErrorStream, which can be null
            // when there is no body; the null check covers that.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                in.close();
            }
            // With no body this is "". json() expects a JSON object and throws on anything else.
            return new Answer(code, text.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure becomes unchecked. HTTP error statuses are not failures here; they come
            // back in the Answer.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Status code and raw text of one call; json() parses the text again on each call.
     */
    private static final class Answer {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }
}
