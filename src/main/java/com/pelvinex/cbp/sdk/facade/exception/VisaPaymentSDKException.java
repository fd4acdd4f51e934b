/*
 * An unchecked exception that carries a structured CbpError, built from the SDK error type when it
 * is constructed, alongside the usual exception message. Callers read the structured error through
 * getCbpError. Constructors that take no reason code use SDK_EXCEPTION.
 */
package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.CBPErrorFactoryCommons;
import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

public class VisaPaymentSDKException extends RuntimeException {

    /**
     * Every constructor assigns this field to a newly created CbpError and nothing reassigns it,
     * so getCbpError returns non-null after construction.
     */
    private CbpError cbpError; //This object will be created upon invocation of this API

    public VisaPaymentSDKException( SDKErrorType type ) {
        super( type.getMessage() );
        cbpError = CBPErrorFactoryCommons.error( type, ReasonCode.SDK_EXCEPTION ); //If we dont know the reasonCode, then we just use SDK_EXCEPTION as the reasonCode
    }

    public VisaPaymentSDKException( SDKErrorType type, ReasonCode reasonCode ) {
        super( type.getMessage() );
        cbpError = CBPErrorFactoryCommons.error( type, reasonCode );
    }

    public VisaPaymentSDKException( SDKErrorType type, String msg ) {
        // The exception message is the type's message formatted with msg. The same msg also shapes
        // the CbpError message through the three-argument factory.
        super( type.getMessage( msg ) );
        cbpError = CBPErrorFactoryCommons.error( type, msg, ReasonCode.SDK_EXCEPTION );
    }

    public VisaPaymentSDKException( SDKErrorType type, ReasonCode reasonCode, String msg ) {
        super( type.getMessage( msg ) );
        cbpError = CBPErrorFactoryCommons.error( type, reasonCode );
    }
    public CbpError getCbpError() {
        return cbpError;
    }

}
