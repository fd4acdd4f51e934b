// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.response;

import com.pelvinex.cbp.sdk.facade.data.TokenStatus;

public class TokenStatusResponse {
    private TokenStatus tokenStatus;

    public TokenStatus getTokenStatus() {
        return tokenStatus;
    }
}
