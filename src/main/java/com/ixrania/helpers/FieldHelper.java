/*
 * Static checks that decide whether user-entered text is an acceptable phone number, email, postal
 * code, password, username or name. Each string check returns false for empty text and otherwise
 * matches the whole input against either an Android Patterns matcher or one of the regex constants
 * below.
 */
package com.ixrania.helpers;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public final class FieldHelper
{
    /**
     * Accepts a US-style five-digit code with an optional four-digit suffix, e.g. "12345" or
     * "12345-6789", or a Canadian-style letter-digit-letter, optional spaces, digit-letter-digit
     * code, e.g. "K1A 0B1". Letters must be upper case, and the first letter comes from a
     * restricted set.
     */
    private static final String POSTAL_CODE_PATTERN = "(^\\d{5}(-\\d{4})?$)|(^[ABCEGHJKLMNPRSTVXY]{1}\\d{1}[A-Z]{1} *\\d{1}[A-Z]{1}\\d{1}$)";
    /**
     * Must start with an ASCII letter, followed by any run of letters, digits and + . - @ _, so
     * "a.b@c" passes and "1abc" fails.
     */
    public static final String PATTERN_USERNAME = "^[a-zA-Z][\\+\\.\\-a-zA-Z-0-9@_]*$";
    /**
     * Same expression as PATTERN_USERNAME, so names and usernames are validated identically.
     */
    public static final String PATTERN_NAME     = "^[a-zA-Z][\\+\\.\\-a-zA-Z-0-9@_]*$";
    /**
     * Six to twenty non-whitespace characters, used with matches(), so "abc12" (five characters)
     * and "abc 123" (contains a space) both fail.
     */
    public static final String PATTERN_PASSWORD = "[\\S]{6,20}";

    public static boolean isValidPhoneNumber (CharSequence target)
    {
        if (TextUtils.isEmpty(target))
        {
            return false;
        }

        // Inputs under ten characters are rejected before the platform pattern runs, and
        // separators count toward the length, so "555-1234" (eight characters) fails.
        if (target.length() < 10)
        {
            return false;
        }

        return android.util.Patterns.PHONE.matcher(target).matches();
    }

    public static boolean isValidEmailAddress (TextView tv)
    {
        return isValidEmailAddress(tv.getText().toString());
    }

    public static boolean isValidPOstalCode (String postalCode)
    {
        if (TextUtils.isEmpty(postalCode))
        {
            return false;
        }

        return isValid(postalCode, POSTAL_CODE_PATTERN);
    }

    public static boolean isValidEmailAddress (String email)
    {
        if (TextUtils.isEmpty(email))
        {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Compiles the pattern on every call; matches() requires the whole string to match, not just a
     * substring.
     */
    private static boolean isValid (String string, String validationPattern)
    {
        Pattern pattern = Pattern.compile(validationPattern);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    public static boolean isPasswordValid (String password)
    {
        // Pattern.matcher throws NullPointerException for a null password, and catching
        // RuntimeException turns that into false.
        try
        {
            Pattern pattern = Pattern.compile(PATTERN_PASSWORD);
            Matcher matcher = pattern.matcher(password);
            boolean matchFound = matcher.matches();
            if (!matchFound)
            {
                return false;
            }
        }
        catch (RuntimeException e)
        {
            return false;
        }

        return true;
    }

    public static boolean isUsernameValid (String username)
    {
        if (username == null || username.isEmpty())
        {
            return false;
        }
        Pattern pattern = Pattern.compile(PATTERN_USERNAME);
        return pattern.matcher(username).matches();
    }

    public static boolean isNameValid (String name)
    {
        if (name == null || name.isEmpty())
        {
            return false;
        }
        Pattern pattern = Pattern.compile(PATTERN_NAME);
        return pattern.matcher(name).matches();
    }
}
