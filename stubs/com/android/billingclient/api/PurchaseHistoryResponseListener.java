// Stand-in for Play Billing (com.android.billingclient.api.PurchaseHistoryResponseListener).
// Answers: the callback of BillingClient.queryPurchaseHistoryAsync, called on the main thread.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords);
}
