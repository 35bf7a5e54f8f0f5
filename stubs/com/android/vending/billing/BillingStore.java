/*
 * Stand-in for the Google Play Store behind IInAppBillingService (the store app, its billing
 * backend and the user's account), which is not served here. It answers as for an unpaid user:
 * no owned purchases, product details with a price for every SKU asked, and every purchase
 * attempt ends as cancelled by the user. Only a test's own call to recordPurchase puts a
 * purchase into it.
 */
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingStore implements IInAppBillingService {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final String PRICE = "$9.99";

    private static final BillingStore INSTANCE = new BillingStore();

    /** SKU to purchase token, in the order recorded. */
    private static final Map<String, String> purchases = new LinkedHashMap<>();

    public static IInAppBillingService connect(Context context) {
        return INSTANCE;
    }

    /** For tests only: the store then reports the SKU as owned. */
    public static synchronized void recordPurchase(String sku, String purchaseToken) {
        purchases.put(sku, purchaseToken);
    }

    /** For tests only. */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ("subs".equals(type) || "inapp".equals(type)) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        ArrayList<String> skus = skusBundle != null ? skusBundle.getStringArrayList("ITEM_ID_LIST") : null;
        if (skus == null) {
            result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return result;
        }
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String sku : skus) {
                details.add(new JSONObject()
                        .put("productId", sku)
                        .put("type", type)
                        .put("price", PRICE)
                        .put("title", sku)
                        .toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        try {
            for (Map.Entry<String, String> purchase : purchases.entrySet()) {
                skus.add(purchase.getKey());
                data.add(new JSONObject()
                        .put("packageName", packageName)
                        .put("productId", purchase.getKey())
                        .put("purchaseState", 0)
                        .put("purchaseToken", purchase.getValue())
                        .toString());
                // Always empty here; the Play Store returns a signature over each purchase-data
                // string.
                signatures.add("");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }
}
