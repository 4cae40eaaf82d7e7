// Stand-in for Play Billing (com.android.billingclient.api.SkuDetailsResponseListener).
// Answers: the callback of BillingClient.querySkuDetailsAsync, called on the main thread.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
