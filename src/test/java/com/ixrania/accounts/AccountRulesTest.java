/*
 * Checks the rules the account screens rest on: which stored credential makes SessionService
 * report a signed-in reader, and which passwords, usernames and email addresses FieldHelper
 * accepts. Each test starts from a forgotten database, so nothing stored by an earlier test
 * counts.
 */
package com.ixrania.accounts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.helpers.FieldHelper;
import com.ixrania.testing.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the account screens rest on: who counts as signed in, and what the forms accept. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void freshDatabase() {
        // Without this, a credential stored by an earlier test could make the first isAuthorized
        // check true.
        RunningApp.forgetPreviousDatabase();
    }

    /** With login and subscriptions on (target.config), each credential alone authorizes; clear() drops each. */
    @Test
    public void subscriptionUsernameOrTokenAuthorizesUntilCleared() {
        SessionService session = new SessionService();
        assertFalse(session.isAuthorized());

        // Only the subscribed flag is set here, through PreferenceHelper and not the session, yet
        // the session reports authorized.
        new PreferenceHelper().setSubscribed(true);
        assertTrue(session.isAuthorized());
        session.clear();
        assertFalse(session.isAuthorized());

        session.setAuthorizedUsername("ben");
        assertTrue(session.isAuthorized());
        session.clear();
        assertFalse(session.isAuthorized());

        session.setAuthtoken("a-token");
        assertTrue(session.isAuthorized());
        session.clear();
        assertFalse(session.isAuthorized());
        // A new SessionService also sees nothing, so clear removed the stored credentials and did
        // not just reset this instance.
        assertFalse(new SessionService().isAuthorized());
    }

    @Test
    public void passwordsTakeSixToTwentyCharactersWithoutSpaces() {
        // The limits are inclusive: 5 characters fail, 6 pass, 20 pass and 21 fail; a space
        // anywhere, or null, also fails.
        assertFalse(FieldHelper.isPasswordValid("12345"));
        assertTrue(FieldHelper.isPasswordValid("123456"));
        assertTrue(FieldHelper.isPasswordValid("12345678901234567890"));
        assertFalse(FieldHelper.isPasswordValid("123456789012345678901"));
        assertFalse(FieldHelper.isPasswordValid("pass word"));
        assertFalse(FieldHelper.isPasswordValid(null));
    }

    @Test
    public void usernamesStartWithALetterAndEmailsNeedADomain() {
        // After a leading letter, digits, dots, dashes, @, underscores and plus signs are allowed;
        // a leading digit, a space or an empty name is refused.
        assertTrue(FieldHelper.isUsernameValid("anna.b-e@x_y+z9"));
        assertFalse(FieldHelper.isUsernameValid("9anna"));
        assertFalse(FieldHelper.isUsernameValid("anna berg"));
        assertFalse(FieldHelper.isUsernameValid(""));
        assertTrue(FieldHelper.isValidEmailAddress("anna@example.org"));
        // An email needs an @ and a dot in the domain after it; a missing dot or a missing @
        // fails.
        assertFalse(FieldHelper.isValidEmailAddress("anna@example"));
        assertFalse(FieldHelper.isValidEmailAddress("anna.example.org"));
    }
}
