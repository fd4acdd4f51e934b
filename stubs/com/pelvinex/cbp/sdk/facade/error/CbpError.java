// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.error;

public class CbpError {
    private final int errorCode;
    private final String errorMessage;
    private final ReasonCode reasonCode;
    private final String correlationId;

    public CbpError(int errorCode, String errorMessage, ReasonCode reasonCode, String correlationId) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.reasonCode = reasonCode;
        this.correlationId = correlationId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public String getCorrelationId() {
        return correlationId;
    }
}
