// Stand-in for a stored token of the contactless-payment SDK core (not in the tree, not served).
package com.pelvinex.cbp.sdk.data.dao.entity;

import com.pelvinex.cbp.sdk.data.dao.TokenDao;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

public interface TokenEntity {
    TokenKey getTokenKey();

    boolean needsReplenishment(TokenDao tokenDao, TokenKey tokenKey);
}
