// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.error;

public class TokenStatusError extends CbpError {
    public TokenStatusError(int errorCode, String errorMessage, ReasonCode reasonCode, String correlationId) {
        super(errorCode, errorMessage, reasonCode, correlationId);
    }
}
