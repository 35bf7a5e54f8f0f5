/*
 * Returns the extended fragment wherever a subscription fragment is requested.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

public class SubscriptionFragmentFactory
{
    public static SubscriptionFragment createSubscriptionFragment(){
        return new SubscriptionFragmentExtended();
    }
}
