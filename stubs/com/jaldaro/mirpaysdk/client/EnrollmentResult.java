/*
 * Stand-in for the Mir Pay SDK's enrollment result (error type, or the reference id of the added
 * card), which is not available here.
 */
package com.jaldaro.mirpaysdk.client;

public final class EnrollmentResult {
    private final MirConnectionException.ErrorType errorType;
    private final String referenceId;

    public EnrollmentResult(MirConnectionException.ErrorType errorType, String referenceId) {
        this.errorType = errorType;
        this.referenceId = referenceId;
    }

    public MirConnectionException.ErrorType getErrorType() {
        return errorType;
    }

    public String getReferenceId() {
        return referenceId;
    }
}
