/*
 * Saved state of the fingerprint enable dialog, stored as an int code in preferences and mapped
 * back by fromCode.
 */
package ru.mw.fingerprint;

public enum FingerPrintDialogState {

    FIRST_TIME(0),

    ENABLED(1),

    DISABLED(2);

    private final int code;

    /**
     * Searches values in order; an unknown code such as 7 falls back to FIRST_TIME.
     */
    public static FingerPrintDialogState fromCode(int code) {
        for (FingerPrintDialogState state : FingerPrintDialogState.values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        return FIRST_TIME;
    }

    FingerPrintDialogState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
