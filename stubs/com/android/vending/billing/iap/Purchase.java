/*
 * Holds only the SKU.
 */
package com.android.vending.billing.iap;

/**
 * Stand-in for the billing helper's purchase: the SKU that was bought.
 */
public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
