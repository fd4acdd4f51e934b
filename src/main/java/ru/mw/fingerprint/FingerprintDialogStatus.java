/*
 * Three dialog states with fixed int codes.
 */
package ru.mw.fingerprint;

public enum  FingerprintDialogStatus {
    FIRST_TIME (0),
    ENABLED (1),
    DISABLED (2);

    private final int value;

    FingerprintDialogStatus(int value) {
        this.value = value;
    }

    /**
     * Any unknown code, e.g. 5, falls back to FIRST_TIME instead of throwing.
     */
    public static FingerprintDialogStatus fromValue(int value) {
        for (FingerprintDialogStatus status : FingerprintDialogStatus.values()) {
            if(status.getValue() == value) {
                return status;
            }
        }

        return FIRST_TIME;
    }

    public int getValue() {
        return value;
    }
}
