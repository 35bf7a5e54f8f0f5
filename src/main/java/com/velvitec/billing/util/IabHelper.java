/*
 * Wraps the IInAppBillingService binder, obtained lazily from BillingStore and cached, for
 * subscription items only. Every service reply is a Bundle whose RESPONSE_CODE getResponseCode
 * reads. A non-OK code becomes an IabResult or an IabException carrying that code, while
 * helper-made codes at -1000 and below mark remote, parsing or intent failures. Queries return
 * synchronously, but a purchase spans two calls: launchSubscriptionPurchaseFlow stores the request
 * code and listener, and handleActivityResult later matches the code, clears the listener and
 * reports once.
 */
package com.velvitec.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.BillingStore;
import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the in-app billing service (API 3) for subscriptions: support check, product prices,
 * owned purchases and the purchase flow, whose result comes back through handleActivityResult.
 */
public class IabHelper
{
    /**
     * These are codes the service itself returns: 0 is success and 1 is a user cancel.
     */
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /**
     * Helper-made codes lie at or below this base so they never collide with the service's
     * non-negative codes. getResponseDesc indexes its table by the distance from this base.
     */
    private static final int IABHELPER_ERROR_BASE = -1000;
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

    /**
     * This item type is passed to every service call, so prices, owned items and purchases are all
     * limited to subscriptions.
     */
    private static final String ITEM_TYPE_SUBS = "subs";

    private static final int API_VERSION = 3;
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    /**
     * Indexed directly by a service code from 0 through 8.
     */
    private static final String[] RESPONSE_DESCRIPTIONS = {"0:OK", "1:User Canceled", "2:Service Unavailable",
            "3:Billing Unavailable", "4:Item unavailable", "5:Developer Error", "6:Error",
            "7:Item Already Owned", "8:Item not owned"};
    /**
     * Indexed by IABHELPER_ERROR_BASE minus the code, so the entry for -1002 sits at index 2.
     */
    private static final String[] HELPER_DESCRIPTIONS = {"0:OK", "-1001:Remote exception during initialization",
            "-1002:Bad response received", "-1003:Purchase signature verification failed",
            "-1004:Send intent failed", "-1005:User cancelled", "-1006:Unknown purchase response",
            "-1007:Missing token", "-1008:Unknown error", "-1009:Subscriptions not available"};

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Context context;
    /**
     * Null until the first call needs the service; once set, it is reused for every later call.
     */
    private IInAppBillingService service;
    /**
     * Together with purchaseListener, this describes the purchase flow waiting for its activity
     * result. purchaseListener is null when no flow is pending.
     */
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context)
    {
        // Only the application context is kept, so holding the helper does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    private IInAppBillingService getService()
    {
        if (service == null)
        {
            service = BillingStore.connect(context);
        }
        return service;
    }

    public IabResult startSetup()
    {
        try
        {
            // Asks whether subscriptions are supported at all. Any non-OK answer becomes helper
            // code -1009, with the store's own code kept as the second value.
            int response = getService().isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS);
            if (response != BILLING_RESPONSE_RESULT_OK)
            {
                return new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, response, "Subscriptions not available", null);
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, BILLING_RESPONSE_RESULT_OK, "Setup successful.", null);
        }
        catch (RemoteException e)
        {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.", null);
        }
    }

    /**
     * Prices by SKU for the SKUs the store knows.
     */
    public Map<String, String> querySkuPrices(List<String> skus) throws IabException
    {
        Bundle query = new Bundle();
        // putStringArrayList needs an ArrayList, so the given list is copied whatever its type.
        query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<>(skus));
        try
        {
            Bundle details = getService().getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS, query);
            int response = getResponseCode(details);
            if (response != BILLING_RESPONSE_RESULT_OK)
            {
                // A service error keeps its code in both fields of the exception.
                throw new IabException(response, response, "Error querying product details");
            }
            Map<String, String> prices = new HashMap<>();
            // A reply without a details list gives an empty map rather than an error.
            ArrayList<String> list = details.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
            if (list != null)
            {
                for (String json : list)
                {
                    JSONObject o = new JSONObject(json);
                    // A missing productId or price becomes an empty string, and a repeated
                    // productId keeps the last price seen.
                    prices.put(o.optString("productId"), o.optString("price"));
                }
            }
            return prices;
        }
        catch (RemoteException e)
        {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, IABHELPER_REMOTE_EXCEPTION, "Remote exception while querying product details", e);
        }
        catch (JSONException e)
        {
            throw new IabException(IABHELPER_BAD_RESPONSE, IABHELPER_BAD_RESPONSE, "Error parsing product details", e);
        }
    }

    /**
     * The subscriptions the user owns.
     */
    public List<Purchase> queryPurchases() throws IabException
    {
        List<Purchase> purchases = new ArrayList<>();
        // Null asks for the first page; each reply may carry a token for the next one.
        String continuationToken = null;
        try
        {
            do
            {
                Bundle owned = getService().getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS, continuationToken);
                int response = getResponseCode(owned);
                if (response != BILLING_RESPONSE_RESULT_OK)
                {
                    // An error on any page throws and discards the purchases gathered from earlier
                    // pages.
                    throw new IabException(response, response, "Error refreshing inventory (querying owned items)");
                }
                ArrayList<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                if (dataList != null)
                {
                    for (String data : dataList)
                    {
                        // Purchase parses the JSON here, so one malformed entry fails the whole
                        // query with IABHELPER_BAD_RESPONSE.
                        purchases.add(new Purchase(data));
                    }
                }
                // The loop stops when a reply has no token or an empty one. For example, two pages
                // with a token only on the first make two getPurchases calls.
                continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            }
            while (continuationToken != null && !continuationToken.isEmpty());
        }
        catch (RemoteException e)
        {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        }
        catch (JSONException e)
        {
            throw new IabException(IABHELPER_BAD_RESPONSE, IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return purchases;
    }

    /**
     * Asks the store for the purchase screen. A refusal is reported at once; otherwise the result
     * arrives through handleActivityResult with the same request code.
     */
    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
    {
        try
        {
            Bundle buyIntentBundle = getService().getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_SUBS, "");
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK)
            {
                // A refusal is reported synchronously and leaves no pending flow.
                listener.onIabPurchaseFinished(new IabResult(response, response, "Unable to buy item", null), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Both values are stored before the screen starts, because handleActivityResult can
            // only match a result against them.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        }
        catch (IntentSender.SendIntentException e)
        {
            // Clearing the listener keeps a later activity result with this code from being
            // claimed as this purchase.
            purchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.", null), null);
        }
        catch (RemoteException e)
        {
            // Only getBuyIntent can throw this, and it runs before any listener is stored, so
            // nothing needs clearing.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow", null), null);
        }
    }

    /**
     * Returns true when the result belonged to a purchase flow started here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with another request code, or results arriving when no flow is pending, are left
        // for the caller to handle.
        if (purchaseListener == null || requestCode != purchaseRequestCode)
        {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before the callback so each flow reports only once. It also
        // means a listener that starts a new flow from its callback is not overwritten afterwards.
        purchaseListener = null;

        if (resultCode == Activity.RESULT_CANCELED)
        {
            // A cancelled screen is reported as service code 1, whatever the intent data holds.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.", null), null);
            return true;
        }
        // Missing intent data counts as a bad response (-1002). For example, RESULT_OK with a
        // RESPONSE_CODE of 7 is reported as a failure with code 7.
        int response = data != null ? getResponseCode(data.getExtras()) : IABHELPER_BAD_RESPONSE;
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK)
        {
            listener.onIabPurchaseFinished(new IabResult(response, response, "Problem purchasing item.", null), null);
            return true;
        }
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        try
        {
            // Missing purchase data is handled like unparsable data and ends in
            // IABHELPER_BAD_RESPONSE.
            if (purchaseData == null)
            {
                throw new JSONException("No purchase data");
            }
            Purchase purchase = new Purchase(purchaseData);
            // The parsed purchase is passed both inside the result and as the second argument.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, BILLING_RESPONSE_RESULT_OK, "Success", purchase), purchase);
        }
        catch (JSONException e)
        {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.", null), null);
        }
        return true;
    }

    private static int getResponseCode(Bundle bundle)
    {
        if (bundle == null)
        {
            // A null reply is treated as a bad response.
            return IABHELPER_BAD_RESPONSE;
        }
        Object code = bundle.get(RESPONSE_CODE);
        if (code == null)
        {
            // An absent code counts as success, so replies without RESPONSE_CODE are accepted.
            return BILLING_RESPONSE_RESULT_OK;
        }
        if (code instanceof Number)
        {
            // Any number type is accepted, such as Integer or Long.
            return ((Number) code).intValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }

    public static String getResponseDesc(int code)
    {
        if (code <= IABHELPER_ERROR_BASE)
        {
            // For example, -1004 gives index 4, "-1004:Send intent failed". -1010 gives index 10,
            // past the end of the table, so it gets the unknown-helper text.
            int index = IABHELPER_ERROR_BASE - code;
            return index < HELPER_DESCRIPTIONS.length ? HELPER_DESCRIPTIONS[index] : code + ":Unknown IAB Helper Error";
        }
        // Negative codes above the base, and service codes from 9 up, have no entry; for example,
        // 9 returns "9:Unknown".
        if (code < 0 || code >= RESPONSE_DESCRIPTIONS.length)
        {
            return code + ":Unknown";
        }
        return RESPONSE_DESCRIPTIONS[code];
    }
}
