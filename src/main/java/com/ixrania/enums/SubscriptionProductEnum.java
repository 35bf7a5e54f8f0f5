/*
 * Maps subscription plans to product SKU strings kept in string resources, which are resolved
 * through a Context at call time.
 */
package com.ixrania.enums;

import android.content.Context;

import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

public enum SubscriptionProductEnum {

    MONTH(R.string.subscription_sku_monthly),
    YEAR(R.string.subscription_sku_yearly),
    YEAR_ARCHIVE(R.string.subscription_sku_yearly_archive);

    private int skuId;

    SubscriptionProductEnum(int skuId) {
        this.skuId = skuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSku(Context context) {
        return context.getString(this.skuId);
    }

    /**
     * Plans whose SKU resource resolves to an empty string are left out, so the list may hold
     * fewer than three entries, kept in declaration order.
     */
    public static List<String> getSkuList(Context context) {
        List<String> skus = new ArrayList<>();
        for (SubscriptionProductEnum product : values()) {
            if (!product.getSku(context).isEmpty()) {
                skus.add(product.getSku(context));
            }
        }
        return skus;
    }

    /**
     * Matches the resolved SKU case-insensitively and returns null when nothing matches, including
     * when value is null.
     */
    public static SubscriptionProductEnum getProduct(Context context, String value) {
        for (SubscriptionProductEnum product : values()) {
            if (product.getSku(context).equalsIgnoreCase(value)) {
                return product;
            }
        }
        return null;
    }
}
