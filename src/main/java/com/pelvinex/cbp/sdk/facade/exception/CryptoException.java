/*
 * A payment SDK exception that also keeps the error type's numeric code in a field of its own,
 * which deprecated accessors can read and overwrite.
 */
package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class CryptoException extends VisaPaymentSDKException {
    private int errorCode;

    public CryptoException( SDKErrorType type, ReasonCode reasonCode ) {
        super( type, reasonCode, "" );
        // This copy is separate from the CbpError held by the base class, so setErrorCode changes
        // only this field.
        errorCode = type.getCode();
    }

    public CryptoException( SDKErrorType type, ReasonCode reasonCode, String msg ) {
        super( type, reasonCode, msg );
        errorCode = type.getCode();
    }

    @Deprecated
    public int getErrorCode() {
        return errorCode;
    }

    @Deprecated
    public void setErrorCode( int errorCode ) {
        this.errorCode = errorCode;
    }
}
