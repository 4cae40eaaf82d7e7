// Stand-in for Play Billing (com.android.billingclient.api.Purchase).
// Answers: an owned purchase a test added with BillingClient.addOwnedPurchase
// (getSkus, getPurchaseTime, getPurchaseToken).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class Purchase {
    private final String sku;
    private final long purchaseTime;
    private final String purchaseToken;

    /** For tests: e.g. new Purchase("pim", 1600000000000L, "token-1"). */
    public Purchase(String sku, long purchaseTime, String purchaseToken) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + ", purchaseTime=" + purchaseTime + ", purchaseToken=" + purchaseToken + "}";
    }
}
