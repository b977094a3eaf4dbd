// Stand-in for Google Play Billing's purchase: only owned (test-recorded) products make one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * State is always PURCHASED here; Play Billing may report PENDING.
 */
public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return "order:" + productId;
    }
}
