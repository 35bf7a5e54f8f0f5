/*
 * Parses the service's JSON purchase data once, keeping the raw text for toString and the product
 * id and token for lookups.
 */
package com.velvitec.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: the JSON purchase data of one owned item.
 */
public class Purchase
{
    private final String originalJson;
    private final String sku;
    private final String token;

    public Purchase(String jsonPurchaseInfo) throws JSONException
    {
        originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        sku = o.optString("productId");
        // Prefers "token", falls back to "purchaseToken", and is empty when neither is present.
        // Malformed JSON throws from the constructor.
        token = o.optString("token", o.optString("purchaseToken"));
    }

    public String getSku() { return sku; }

    public String getToken() { return token; }

    @Override
    public String toString() { return "PurchaseInfo:" + originalJson; }
}
