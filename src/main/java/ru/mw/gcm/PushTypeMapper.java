/*
 * Maps a push type string to an int category. The six known keys map to 1 through 6, while null,
 * empty or any other string maps to TYPE_NONE (0). Matching is exact and case-sensitive, so
 * "balance" gives 2 but "Balance" gives 0.
 */
package ru.mw.gcm;

import android.text.TextUtils;

public class PushTypeMapper {
    private static final String NEWS_KEY = "news";
    private static final String BALANCE_KEY = "balance";
    private static final String SUCCESS_PAYMENT_KEY = "success_payment";
    private static final String FAILURE_PAYMENT_KEY = "failure_payment";
    private static final String BILLS_KEY = "bills";
    private static final String PAYMENT_KEY = "payment";

    static final int TYPE_NONE = 0;
    static final int TYPE_NEWS = 1;
    static final int TYPE_BALANCE = 2;
    static final int TYPE_SUCCESS_PAYMENT = 3;
    static final int TYPE_FAILURE_PAYMENT = 4;
    static final int TYPE_BILLS = 5;
    static final int TYPE_PAYMENT = 6;

    static int categoryOf(String type) {
        // A switch on a null String throws NullPointerException, so the emptiness check must come
        // first.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case BALANCE_KEY:
                    return TYPE_BALANCE;
                case NEWS_KEY:
                    return TYPE_NEWS;
                case SUCCESS_PAYMENT_KEY:
                    return TYPE_SUCCESS_PAYMENT;
                case FAILURE_PAYMENT_KEY:
                    return TYPE_FAILURE_PAYMENT;
                case BILLS_KEY:
                    return TYPE_BILLS;
                case PAYMENT_KEY:
                    return TYPE_PAYMENT;
                default:
                    return TYPE_NONE;
            }
        }
        return TYPE_NONE;
    }
}
