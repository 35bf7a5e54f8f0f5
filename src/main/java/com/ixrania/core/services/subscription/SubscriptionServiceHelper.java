package com.ixrania.core.services.subscription;

import android.content.Context;

import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.enums.SubscriptionProductEnum;
import com.ixrania.main.ZeenApplication;
import com.garrolia.app.android.R;

import javax.inject.Inject;

/**
 * Stores the user's subscription plan in the preferences.
 */
public class SubscriptionServiceHelper {

    @Inject
    PreferenceHelper preferences;

    /**
     * Constructor.
     */
    public SubscriptionServiceHelper() {
        // The preferences field stays null until this call fills it, so no method may be used on
        // an instance built by other means.
        ZeenApplication.getDiAppComponent().inject(this);
    }

    /**
     * Updates the subscription plan based on the productEnum
     *
     * @param spe The purchased product
     */
    public void updateSubscriptionPlan(SubscriptionProductEnum spe){
        // A null spe throws a NullPointerException here. Products other than YEAR and YEAR_ARCHIVE
        // set neither access level but still mark the user as subscribed.
        if ( spe.equals(SubscriptionProductEnum.YEAR) ){
            //Partial access is subscribed
            preferences.setSubscribedPartially(true);
        }
        else if ( spe.equals(SubscriptionProductEnum.YEAR_ARCHIVE) ){
            //Full access is subscribed
            preferences.setSubscribedFull(true);
        }
        //At this point they are at least partially subscribed
        preferences.setSubscribed(true);
    };

    /**
     * Updates the subscription plan based on the SKU
     *
     * @param sku The SKU of the purchased plan
     */
    public void updateSubscriptionPlanAfterLogin(String sku){
        // A null SKU leaves every stored flag unchanged, including the general subscribed flag.
        if ( sku ==  null) return;

        // Each SKU is read from resources on every call, so Android and iOS SKUs are matched by
        // resource value, not by constants in the code.
        Context context = ZeenApplication.getApplication();

        //SKUs of the Android and iOS plans
        String planAndroidType1 = context.getString(R.string.subscription_sku_yearly);
        String planAndroidType2 = context.getString(R.string.subscription_sku_yearly_archive);
        String planAndroidType3 = context.getString(R.string.subscription_sku_two_years);
        String planAndroidType4 = context.getString(R.string.subscription_sku_three_years);
        String planIosType1 = context.getString(R.string.subscription_sku_yearly_ios);
        String planIosType2 = context.getString(R.string.subscription_sku_yearly_archive_ios);
        String planIosType3 = context.getString(R.string.subscription_sku_two_years_ios);
        String planIosType4 = context.getString(R.string.subscription_sku_three_years_ios);

        //Determines the subscriptionEnum and sets it
        if ( sku.equals(planAndroidType1) || sku.equals(planIosType1) ){
            //Partial access is subscribed
            preferences.setSubscribedPartially(true);
        }
        else if (sku.equals(planAndroidType2) || sku.equals(planIosType2) ||
                 sku.equals(planAndroidType3) || sku.equals(planIosType3) ||
                 sku.equals(planAndroidType4) || sku.equals(planIosType4) ){
            //Full access is subscribed
            preferences.setSubscribedFull(true);
        }

        //Marked as subscribed for any non-null SKU
        preferences.setSubscribed(true);
    };

    /**
     * Method after subscription to set start month to the users subscription period.
     */
    public void setSubscriptionStartMonth(String month){
        preferences.setSubscriptionStartMonth(month);
    }

    /**
     * Clears the stored subscription plan
     */
    public void resetSubscriptionPlan() {
        // All three flags and the start month are cleared together so no access level outlives the
        // general subscribed flag.
        preferences.setSubscribed(false);
        preferences.setSubscribedPartially(false);
        preferences.setSubscribedFull(false);
        preferences.setSubscriptionStartMonth(null);
    }

    /**
     * Whether the user is subscribed to full access
     *
     * @return True if full access is subscribed
     */
    public boolean hasFullAccess() {
        return preferences.isSubscribedFull();
    }

    /**
     * Whether the user is subscribed to partial access
     *
     * @return True if partial access is subscribed
     */
    public boolean hasPartialAccess() {
        return preferences.isSubscribedPartially();
    }

    /**
     * Whether the subscription is separated into access levels
     * @return Always true
     */
    public boolean isSubscriptionSeparatedByLevels() {
        // Constant true; callers that branch on it always take the per-level path.
        return true;
    }


}
