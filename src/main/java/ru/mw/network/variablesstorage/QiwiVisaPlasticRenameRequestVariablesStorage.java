/*
 * Holds a card id and a new alias for a plastic rename request; getCardId and getAlias return them
 * unchanged. The class also implements ResponseVariablesStorage, and its deleteStaleRows does
 * nothing, so the same object can stand in as the response storage.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.Context;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaPlasticRenameRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;

public class QiwiVisaPlasticRenameRequestVariablesStorage implements QiwiVisaPlasticRenameRequest.QiwiVisaPlasticRenameRequestVariables, ResponseVariablesStorage {

    private Account account;
    private Context context;
    private Long cardId;
    private String plasticName;

    public QiwiVisaPlasticRenameRequestVariablesStorage(Long cardId, String plasticName, Account account, Context context) {
        this.cardId = cardId;
        this.plasticName = plasticName;
        this.account = account;
        this.context = context;
    }

    @Override
    public void deleteStaleRows() {
        //Do nothing;
    }

    @Override
    public Long getCardId() {
        return cardId;
    }

    /**
     * Answers the interface's alias with the plasticName constructor argument.
     */
    @Override
    public String getAlias() {
        return plasticName;
    }

}
