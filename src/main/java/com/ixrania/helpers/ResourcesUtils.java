/*
 * Looks up a string resource by id, logging the error and returning "" instead of throwing when
 * the id can't be resolved.
 */
package com.ixrania.helpers;

import android.content.Context;

public class ResourcesUtils
{
    public static String getString (Context context, int resId)
    {
        try
        {
            return context.getResources().getString(resId);
        }
        catch (Exception e)
        {
            Logger.error(ResourcesUtils.class, "Failed to find resources: " + e);
            return "";
        }
    }
}
