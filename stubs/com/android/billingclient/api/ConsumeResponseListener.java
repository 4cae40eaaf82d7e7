// Stand-in for Play Billing (com.android.billingclient.api.ConsumeResponseListener).
// Answers: the callback of BillingClient.consumeAsync, called on the main thread with the token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
