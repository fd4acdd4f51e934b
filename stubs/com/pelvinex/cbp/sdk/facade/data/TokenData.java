// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.data;

public class TokenData {
    private String vProvisionedTokenID;
    private TokenKey tokenKey;

    public TokenKey getTokenKey() {
        return tokenKey;
    }

    public String getVProvisionedTokenID() {
        return vProvisionedTokenID;
    }
}
