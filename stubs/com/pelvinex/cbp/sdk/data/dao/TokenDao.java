// Stand-in for the contactless-payment SDK core's token store (not in the tree, not served): what the
// facade's replenishment check reads.
package com.pelvinex.cbp.sdk.data.dao;

import com.pelvinex.cbp.sdk.data.dao.entity.TokenEntity;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import java.util.List;

public interface TokenDao {
    List<TokenEntity> getAllTokenEntities();

    TokenEntity getEntity(TokenKey tokenKey);

    List<TokenData> getOdaTokens();

    boolean isOdaReplenishable(TokenKey tokenKey);
}
