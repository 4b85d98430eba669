/*
 * Holds purchases only; no SKU details are kept.
 */
package com.android.vending.billing.iap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing helper's inventory: the owned purchases, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }

    boolean erasePurchase(String sku) {
        return mPurchaseMap.remove(sku) != null;
    }
}
