// Stand-in for Play Billing (com.android.billingclient.api.BillingClientStateListener).
// Answers: the callbacks of BillingClient.startConnection, called on the main thread.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
