// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.exception;

import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

/** A mandatory permission of the SDK is not granted. */
public class VisaPaymentSDKPermissionException extends VisaPaymentSDKException {
    public VisaPaymentSDKPermissionException(SDKErrorType type, ReasonCode reasonCode) {
        super(type, reasonCode);
    }
}
