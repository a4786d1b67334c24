package com.android.vending.billing;

/**
 * Sets app-specific configuration.
 */
public class AppProperties {

    /**
     * Must not clash with any other request code used by the same activity.
     */
    public static final String BASE_64_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /*
     * Activity request codes
     */
    public static final int REQUEST_ITEM_PURCHASE = 1000;
}
