// Stand-in for Play Billing (com.android.billingclient.api.PurchasesUpdatedListener).
// Answers: the callback BillingClient calls (on the main thread) after a billing flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
