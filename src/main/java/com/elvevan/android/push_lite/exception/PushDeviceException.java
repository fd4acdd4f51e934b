/*
 * Checked exception that pairs a message with a cause code string, which callers read through
 * getCauseCode.
 */
package com.elvevan.android.push_lite.exception;

public class PushDeviceException extends Exception {

    private final String causeCode;

    public PushDeviceException(String exceptionMessage, String causeCode) {
        super(exceptionMessage);
        this.causeCode = causeCode;
    }

    public String getCauseCode() {
        return causeCode;
    }
}
