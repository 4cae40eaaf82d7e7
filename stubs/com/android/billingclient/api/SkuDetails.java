// Stand-in for Play Billing (com.android.billingclient.api.SkuDetails).
// Answers: the product data a test put in the catalogue with BillingClient.addProduct
// (getSku, getType, getPrice, getPriceAmountMicros, getDescription).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String description;

    /** For tests: e.g. new SkuDetails("pim", BillingClient.SkuType.INAPP, "$0.99", 990000L, "A small gift"). */
    public SkuDetails(String sku, String type, String price, long priceAmountMicros, String description) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + price
                + ", priceAmountMicros=" + priceAmountMicros + ", description=" + description + "}";
    }
}
