// Stand-in for Play Billing (com.android.billingclient.api.PurchaseHistoryRecord).
// Answers: a past purchase in the purchase history, added by a test with
// BillingClient.addPurchaseHistoryRecord or by consuming an owned purchase
// (getSkus, getPurchaseTime, getPurchaseToken).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class PurchaseHistoryRecord {
    private final String sku;
    private final long purchaseTime;
    private final String purchaseToken;

    /** For tests: e.g. new PurchaseHistoryRecord("pim", 1600000000000L, "token-1"). */
    public PurchaseHistoryRecord(String sku, long purchaseTime, String purchaseToken) {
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
        return "PurchaseHistoryRecord{sku=" + sku + ", purchaseTime=" + purchaseTime
                + ", purchaseToken=" + purchaseToken + "}";
    }
}
