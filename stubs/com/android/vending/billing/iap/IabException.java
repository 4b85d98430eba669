/*
 * Carries only a message string.
 */
package com.android.vending.billing.iap;

/**
 * Stand-in for the billing helper's exception: a query that could not reach the store.
 */
public class IabException extends Exception {
    public IabException(String message) {
        super(message);
    }
}
