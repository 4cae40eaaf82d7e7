// Stand-in for Play Billing (com.android.billingclient.api.BillingResult).
// Answers: getResponseCode(), one of BillingClient.BillingResponseCode; toString() names it.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
