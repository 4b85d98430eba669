/*
 * An IabHelper whose answers a test sets through public fields. purchaseResponse decides whether a
 * purchase flow succeeds, and a successful flow adds the SKU to the inherited mInventory.
 * queryFails and consumeFails force errors. purchaseFlows and lastRequestCode record what the
 * activity called. Items added by own() or by a successful flow are consumed through the parent's
 * consumeAsync, which removes them from the same inventory.
 */
package com.android.vending.billing.iap;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Test-only store, the one way to pay: it answers as a test sets it.
 */
public class TestStore extends IabHelper {
    public int purchaseResponse = BILLING_RESPONSE_RESULT_OK;
    public boolean queryFails;
    public boolean consumeFails;
    public int purchaseFlows;
    public int lastRequestCode;

    public TestStore() {
        // The parent constructor here ignores both arguments, so null is enough.
        super(null, null);
    }

    public void own(String sku) {
        mInventory.addPurchase(new Purchase(sku));
    }

    @Override
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        if (queryFails) {
            throw new IabException("store unreachable");
        }
        return mInventory;
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        purchaseFlows++;
        // Only an OK response adds the item, so a failed or cancelled flow leaves nothing to
        // consume.
        if (purchaseResponse == BILLING_RESPONSE_RESULT_OK) {
            own(sku);
        }
        // A Purchase is passed even on failure, whereas the parent passes null.
        listener.onIabPurchaseFinished(new IabResult(purchaseResponse, "test store"), new Purchase(sku));
    }

    @Override
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (consumeFails) {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ERROR, "test store"));
        } else {
            super.consumeAsync(purchase, listener);
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Kept so a test can check that the activity forwards the request code unchanged.
        lastRequestCode = requestCode;
        return true;
    }
}
