// Stand-in for Play Billing (com.android.billingclient.api.BillingClient). It answers unpaid:
// - startConnection: succeeds; the listener is told OK and isReady() turns true.
// - endConnection: isReady() turns false; callbacks not yet delivered to this client are dropped.
// - queryPurchasesAsync(INAPP): OK with the owned purchases (empty unless a test added some);
//   other SKU types: OK with an empty list.
// - queryPurchaseHistoryAsync: OK with the purchase history (empty unless a test added some, or
//   an owned purchase was consumed).
// - querySkuDetailsAsync: OK with those requested SKUs that the catalogue holds with the asked
//   type, in the order asked (the catalogue is empty unless a test added products).
// - launchBillingFlow: takes no payment; returns OK, then tells the PurchasesUpdatedListener
//   USER_CANCELED with null purchases, and records nothing.
// - consumeAsync: moves the owned purchase with that token to the history and answers OK with
//   the token; an unknown token answers ITEM_NOT_OWNED.
// - Queries, consume and launchBillingFlow on a client that is not connected answer
//   SERVICE_DISCONNECTED.
// Every listener callback is posted to the main thread.
// Test-only statics (nothing in the app calls them); the state is shared by all clients:
//   addProduct(SkuDetails), addOwnedPurchase(Purchase),
//   addPurchaseHistoryRecord(PurchaseHistoryRecord), getOwnedPurchases(), getPurchaseHistory(),
//   reset() (empties catalogue, owned purchases and history).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // ---- Shared store state; changed only by tests and by consumeAsync ----

    private static final Object LOCK = new Object();
    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> purchaseHistory = new ArrayList<>();

    /** Test only: puts a product in the catalogue (replacing one with the same SKU). */
    public static void addProduct(SkuDetails skuDetails) {
        synchronized (LOCK) {
            catalogue.put(skuDetails.getSku(), skuDetails);
        }
    }

    /** Test only: records an owned (not yet consumed) in-app purchase. */
    public static void addOwnedPurchase(Purchase purchase) {
        synchronized (LOCK) {
            ownedPurchases.add(purchase);
        }
    }

    /** Test only: records a past purchase in the purchase history. */
    public static void addPurchaseHistoryRecord(PurchaseHistoryRecord record) {
        synchronized (LOCK) {
            purchaseHistory.add(record);
        }
    }

    /** Test only: a copy of the owned purchases. */
    public static List<Purchase> getOwnedPurchases() {
        synchronized (LOCK) {
            return new ArrayList<>(ownedPurchases);
        }
    }

    /** Test only: a copy of the purchase history. */
    public static List<PurchaseHistoryRecord> getPurchaseHistory() {
        synchronized (LOCK) {
            return new ArrayList<>(purchaseHistory);
        }
    }

    /** Test only: empties the catalogue, the owned purchases and the purchase history. */
    public static void reset() {
        synchronized (LOCK) {
            catalogue.clear();
            ownedPurchases.clear();
            purchaseHistory.clear();
        }
    }

    // ---- One client ----

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready = false;
    private boolean ended = false;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
        ended = true;
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        final List<Purchase> purchases = new ArrayList<>();
        if (ready && SkuType.INAPP.equals(skuType)) {
            purchases.addAll(getOwnedPurchases());
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(code), purchases);
            }
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        final List<PurchaseHistoryRecord> records = ready ? getPurchaseHistory() : null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(code), records);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        List<SkuDetails> found = null;
        if (ready) {
            found = new ArrayList<>();
            synchronized (LOCK) {
                for (String sku : params.getSkusList()) {
                    SkuDetails details = catalogue.get(sku);
                    if (details != null && (params.getSkuType() == null
                            || params.getSkuType().equals(details.getType()))) {
                        found.add(details);
                    }
                }
            }
        }
        final List<SkuDetails> answer = found;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(code), answer);
            }
        });
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        int code;
        if (!ready) {
            code = BillingResponseCode.SERVICE_DISCONNECTED;
        } else {
            code = BillingResponseCode.ITEM_NOT_OWNED;
            synchronized (LOCK) {
                Iterator<Purchase> owned = ownedPurchases.iterator();
                while (owned.hasNext()) {
                    Purchase purchase = owned.next();
                    if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(token)) {
                        owned.remove();
                        purchaseHistory.add(new PurchaseHistoryRecord(purchase.getSkus().get(0),
                                purchase.getPurchaseTime(), purchase.getPurchaseToken()));
                        code = BillingResponseCode.OK;
                        break;
                    }
                }
            }
        }
        final int answer = code;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(new BillingResult(answer), token);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (purchasesUpdatedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            });
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Runs the callback on the main thread, unless this client's connection has been ended. */
    private void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    callback.run();
                }
            }
        });
    }
}
