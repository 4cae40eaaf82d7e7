// Stand-in for Play Billing (com.android.billingclient.api.PurchasesResponseListener).
// Answers: the callback of BillingClient.queryPurchasesAsync, called on the main thread with a
// non-null list of owned purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
