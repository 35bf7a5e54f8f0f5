/*
 * Static string helpers for the app: null-tolerant checks, number parsing with fallback defaults,
 * URL decoding, picking pieces out of URLs, quote stripping, random file names, a literal
 * case-insensitive search, image-size suffix removal and plaintext-to-HTML conversion. The methods
 * share no state and each works only on its arguments. countMatches backs getHostName. Most
 * methods fall back to a default value, to the input or to false rather than throwing.
 * getHostName, getEmailAddress, removeCoverImagesSizes and convertPlaintextToHtml need a non-null
 * argument.
 */
package com.ixrania.helpers;

import android.text.TextUtils;
import android.util.Patterns;

import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {
    public static final boolean isValidEmail(CharSequence target) {
        // Null is turned away first because the pattern matcher needs a non-null input.
        if (target == null) return false;
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty here, unlike TextUtils.isEmpty, which getInt and
        // getLong use.
        return str == null || str.trim().length() == 0;
    }

    public static int getInt(String str, int defaultValue) {
        // TextUtils.isEmpty treats only null and zero-length text as empty, so " 5" reaches
        // parseInt, fails on the spaces and returns defaultValue.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Text out of int range, such as "3000000000", also throws NumberFormatException and
            // yields defaultValue.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long getLong(String str, long defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getDecodedUrl(String url) {
        if (url == null) return null;
        String decodedUrl = url;
        try {
            // Decodes percent escapes and turns '+' into a space, so "a%20b+c" becomes "a b c". A
            // malformed escape such as "%zz" throws, and the original string is returned.
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (Exception ex) {
            // fall back to the original value
        }
        return decodedUrl;
    }

    public static String removeTrimingQuotes(String value) {
        if (value == null)
            return null;
        // This check runs on the trimmed value, so "  \"\"  " gives an empty result. The stripping
        // below looks at the untrimmed value, so "\"x\" " is left as it is.
        if ("\"\"".equals(value.trim()))
            return "";
        if (value.startsWith("\"") && value.endsWith("\"")) {
            // "\"abc\"" becomes "abc". A lone quote character both starts and ends with a quote
            // and has length 1, so it also comes out empty.
            value = (value.length() <= 2) ? "" : value.substring(1, value.length() - 1);
        }
        return value;
    }

    public static String getHostName(String url) {

        String hostName = url.toLowerCase();

        if (!hostName.equals("")) {
            if (countMatches(hostName, '.') > 1) {

                hostName = hostName.substring(hostName.indexOf(".") + 1);
            }
        }
        return hostName;
    }

    public static String getPath(String url) {
        try {
            URL aURL = new URL(url);
            return aURL.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static int countMatches(String str, char ch) {
        // Because isEmpty trims, a whitespace-only string returns 0 even when ch is ' '.
        if (isEmpty(str)) {
            return 0;
        }
        int count = 0;

        for (int i = 0; i < str.length(); i++) {
            if (ch == str.charAt(i)) {
                count++;
            }
        }
        return count;
    }

    public static String generateRandomName(String prefix, String extention) {
        // hh is the 12-hour clock with no AM/PM marker, so this stamp alone can repeat within a
        // day. The random int appended next tells such names apart.
        String random = new SimpleDateFormat("ddMMyy_hhmmss_SSS").format(new Date());
        Random r = new Random();

        // nextInt can be negative, so prefix "img" and extention "jpg" can give a name shaped like
        // "img_<stamp>_-123.jpg".
        random = String.format("%s_%s", random, r.nextInt());
        random = prefix + "_" + random;
        random = random + "." + extention;

        return random;
    }

    public static String getEmailAddress(String url) {
        String hostName = url.toLowerCase();

        if (!hostName.equals("")) {
            if (countMatches(hostName, ':') > 0) {
                hostName = hostName.substring(hostName.indexOf(":") + 1);
            }
        }
        return hostName;
    }

    public static boolean isUrlContainEmailAddress(String url) {
        boolean result = false;
        String emailAddress = StringUtils.getEmailAddress(url);
        // True only when FieldHelper accepts the text after the first colon.
        if (FieldHelper.isValidEmailAddress(emailAddress)) {
            result = true;
        }
        return result;
    }

    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (searchStr.equals("")) {
            // An empty search string counts as found, even when str is null.
            return true;
        }
        if (str == null || searchStr == null || str.equals("")) {
            return false;
        }

        // LITERAL makes regex metacharacters plain text, so "a.b" does not match "axb". Without
        // UNICODE_CASE, case folding covers only US-ASCII letters.
        int flags = Pattern.CASE_INSENSITIVE | Pattern.LITERAL;
        Pattern p = Pattern.compile(searchStr, flags);
        return p.matcher(str).find();
    }

    public static String removeCoverImagesSizes(String image_url) {
        // Removes the first run of one or more "-WxH" groups, so "pic-300x200.jpg" and
        // "pic-300x200-150x150.jpg" both give "pic.jpg". A later, separate run is kept.
        image_url = image_url.replaceFirst("(-[0-9]+x[0-9]+)+", "");
        return image_url;
    }

    /**
     * Converts plaintext into HTML
     */
    public static String convertPlaintextToHtml(String plaintext) {
        StringBuilder sb = new StringBuilder();
        // Lets runs of spaces survive HTML whitespace collapsing by alternating a plain space with
        // &nbsp;.
        boolean lastCharacterWasSpace = false;

        sb.append("<!doctype html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\"\n" +
                "          content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                "</head>\n" +
                "<body>");

        for (char c : plaintext.toCharArray()) {
            if (c == ' ') {
                // Three spaces in a row become " &nbsp; ", so the visible width is kept.
                if (lastCharacterWasSpace) {
                    lastCharacterWasSpace = false;
                    sb.append("&nbsp;");
                } else {
                    lastCharacterWasSpace = true;
                    sb.append(" ");
                }
            } else {
                lastCharacterWasSpace = false;
                switch (c) {
                    case '"':
                        sb.append("&quot;");
                        break;
                    case '&':
                        sb.append("&amp;");
                        break;
                    case '<':
                        sb.append("&lt;");
                        break;
                    case '>':
                        sb.append("&gt;");
                        break;
                    case '\n':
                        sb.append("<br>");
                        break;
                    case '\t':
                        sb.append("&nbsp; &nbsp; &nbsp;");
                        break;
                    default:
                        // Non-ASCII chars are written as numeric references of their UTF-16 value,
                        // so 'é' becomes "&#233;". A character outside the BMP arrives as two
                        // surrogate chars and so becomes two references. ASCII controls such as
                        // '\r' pass through unchanged.
                        if (c < 128) {
                            sb.append(c);
                        } else {
                            sb.append("&#").append((int) c).append(";");
                        }
                }
            }
        }

        sb.append("</body>\n" +
                "</html>");

        return sb.toString();
    }
}
