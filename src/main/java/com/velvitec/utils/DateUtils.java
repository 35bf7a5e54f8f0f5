/*
 * Parses date strings into Date objects and formats Dates back into text, taking the locale from
 * the current Target in both directions. Parsing reads the input either as GMT or in the device's
 * default time zone. Formatting always renders in the default zone and may force upper or lower
 * case according to Target flags. getDatePartFromString parses as GMT and then formats with the
 * grouping date format from app resources.
 */
package com.velvitec.utils;

import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
	public static Date getGMTDateFromString(String dateString, String dateFormatPattern)
	{
		Date dateFromString = null;
		// A new formatter is built on each call because SimpleDateFormat holds mutable state. With
		// GMT set, a string that carries no zone is read as UTC.
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, Target.getTarget().getTargetLocale());
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		try
		{
		    dateFromString = dateFormat.parse(dateString);
		}
		catch (ParseException pe)
		{
		    // A parse failure is only logged, and the caller gets null back.
		    Logger.error(DateUtils.class, "Failed to parse date: " + pe);
		}
		
		return dateFromString;
	}

	public static Date getDateFromString(String dateString, String dateFormatPattern)
	{
		Date dateFromString = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, Target.getTarget().getTargetLocale());
		dateFormat.setTimeZone(TimeZone.getDefault());
		
		try
		{
			dateFromString = dateFormat.parse(dateString);
		}
		catch (ParseException pe)
		{
		    Logger.error(DateUtils.class, "Failed to parse date: " + pe);
		}
		
		return dateFromString;
	}

    public static String getDateInCurrentZoneFromDate(Date date, String dateFormatPattern)
    {
        String formattedDate = null;
        SimpleDateFormat localsdf = null;
        if (date != null)
        {
            localsdf = new SimpleDateFormat(dateFormatPattern, Target.getTarget().getTargetLocale());
            localsdf.setTimeZone(TimeZone.getDefault());
            formattedDate = localsdf.format(date);
            
            // When both flags are set, all-caps wins, because the lower-case check only runs in
            // the else branch.
            if (Target.getTarget().isDateAllCaps())
            {
            	formattedDate = formattedDate.toUpperCase();
            }
            else if (Target.getTarget().isDateWithoutCaps())
            {
            	formattedDate = formattedDate.toLowerCase();
            }
        }

        return formattedDate;
    }

    public static String getDatePartFromDate(Date date)
    {
        return getDateInCurrentZoneFromDate(date, ZeenApplication.getContext().getString(R.string.grouping_date_format));
    }

	public static String getDatePartFromString(String dateString, String dateFormatPattern)
	{
		// If the parse fails, the null passes through and getDateInCurrentZoneFromDate returns
		// null without formatting.
		Date formattedDate = getGMTDateFromString(dateString, dateFormatPattern);
		return getDatePartFromDate(formattedDate);
	}
}
