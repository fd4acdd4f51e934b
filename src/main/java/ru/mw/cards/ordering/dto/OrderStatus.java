/*
 * Lists the states an order can be in, flags each as processed or not, and maps status text to a
 * constant.
 */
package ru.mw.cards.ordering.dto;

public enum OrderStatus {
    UNKNOWN(false),
    DRAFT(false),
    PAYMENT_REQUIRED(false),
    ORDERED(true),
    FAILED(true);

    private boolean mProcessed;

    OrderStatus(boolean processed) {
        mProcessed = processed;
    }

    /**
     * Matching is exact and case-sensitive, and text naming no constant gives UNKNOWN. Null is not
     * caught: valueOf throws NullPointerException for it.
     */
    public static OrderStatus parse(String value) {
        try {
            return valueOf(value);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

    public boolean isProcessed() {
        return mProcessed;
    }
}
