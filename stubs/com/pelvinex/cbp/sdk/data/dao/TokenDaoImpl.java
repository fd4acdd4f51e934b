// Stand-in for the contactless-payment SDK core's token store (not in the tree, not served). Without the
// core nothing provisions a token, so the store holds none.
package com.pelvinex.cbp.sdk.data.dao;

import android.content.Context;

import com.pelvinex.cbp.sdk.data.dao.entity.TokenEntity;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import java.util.Collections;
import java.util.List;

public class TokenDaoImpl implements TokenDao {
    public TokenDaoImpl(Context context) {}

    public List<TokenData> getAllTokens() { return Collections.emptyList(); }

    @Override public List<TokenEntity> getAllTokenEntities() { return Collections.emptyList(); }

    @Override public TokenEntity getEntity(TokenKey tokenKey) { return null; }

    @Override public List<TokenData> getOdaTokens() { return Collections.emptyList(); }

    @Override public boolean isOdaReplenishable(TokenKey tokenKey) { return false; }
}
