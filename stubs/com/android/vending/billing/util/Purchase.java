// Stand-in for the Play in-app billing helper's Purchase (com.android.vending.billing.util). The
// stand-in IabHelper never creates one: no purchase is ever made.
package com.android.vending.billing.util;

public class Purchase {
    private final String mSku;
    private final String mOrderId;
    private final String mDeveloperPayload;
    private final String mOriginalJson;
    private final String mSignature;

    Purchase(String sku, String orderId, String developerPayload, String originalJson, String signature) {
        mSku = sku;
        mOrderId = orderId;
        mDeveloperPayload = developerPayload;
        mOriginalJson = originalJson;
        mSignature = signature;
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
