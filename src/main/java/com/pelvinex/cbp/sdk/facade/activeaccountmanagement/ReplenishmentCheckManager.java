package com.pelvinex.cbp.sdk.facade.activeaccountmanagement;

import com.pelvinex.cbp.sdk.data.dao.TokenDao;
import com.pelvinex.cbp.sdk.data.dao.entity.TokenEntity;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the token keys that need new credentials, using only the DAO passed to the constructor.
 */
public class ReplenishmentCheckManager {

    private TokenDao tokenDao;
    /**
     * ReplenishmentCheckManager.
     * @param tokenDao tokenDao
     */
    public ReplenishmentCheckManager(TokenDao tokenDao) {
        this.tokenDao = tokenDao;
    }

    /**
     * Find list of tokens for which replenishment should be called.
     * @return list of tokens for which replenishment should be done
     */
    public ArrayList<TokenKey> getListOfTokensForReplenishment() {
        ArrayList<TokenKey> listTokents = new ArrayList<>();
        List<TokenEntity> tokenEntities = this.tokenDao.getAllTokenEntities();
        if (MiscUtils.isNotEmptyList(tokenEntities)) {
            for (TokenEntity tokenEntity : tokenEntities) {
                TokenKey tokenKey = tokenEntity.getTokenKey();

                if (this.tokenDao.getEntity(tokenKey).needsReplenishment(this.tokenDao, tokenKey)) {
                    listTokents.add(tokenKey);
                }
            }
        }
        return listTokents;
    }

    /**
     * get the ODA tokens that should be replenished.
     * @return list of TokenKeys to be replenished
     */
    public ArrayList<TokenKey> getListOfODATokensForReplenishment() {
        ArrayList<TokenKey> listTokents = new ArrayList<>();
        List<TokenData> odaTokens = this.tokenDao.getOdaTokens();
        if (MiscUtils.isNotEmptyList(odaTokens)) {
            for (TokenData odaToken : odaTokens) {
                TokenKey tokenKey = odaToken.getTokenKey();

                if (this.tokenDao.isOdaReplenishable(tokenKey)) {
                    listTokents.add(tokenKey);
                }
            }
        }
        return listTokents;
    }

}
