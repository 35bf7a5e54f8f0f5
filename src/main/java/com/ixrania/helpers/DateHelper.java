/*
 * Decides whether a subscription began in the same month as a category's month or in an earlier
 * one.
 */
package com.ixrania.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    
    public static boolean isSubscriptionDateBefore(String firstSubscription, String categoryDate) {
        if (StringUtils.isEmpty(firstSubscription) || StringUtils.isEmpty(categoryDate)) {
            return false;
        }
        
        // Both strings must be a full month name followed by a year, in the device's default
        // locale, so the same text can parse on one locale and fail on another. Each string parses
        // to the start of its month.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        
        try {
            Date parseCategoryDate = sdf.parse(categoryDate);
            Date parseSubscriptionDate = sdf.parse(firstSubscription);
            // Comparison is at month precision, so the same month returns true. Empty input or a
            // parse failure returns false.
            if (parseSubscriptionDate.before(parseCategoryDate) || parseSubscriptionDate.equals(parseCategoryDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
