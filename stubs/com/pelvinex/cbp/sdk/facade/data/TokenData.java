// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.data;

public class TokenData {
    private String vProvisionedTokenID;
    private TokenKey tokenKey;
    private String paymentInstrumentLast4;

    public TokenKey getTokenKey() {
        return tokenKey;
    }

    public String getPaymentInstrumentLast4() {
        return paymentInstrumentLast4;
    }

    public String getVProvisionedTokenID() {
        return vProvisionedTokenID;
    }
}
