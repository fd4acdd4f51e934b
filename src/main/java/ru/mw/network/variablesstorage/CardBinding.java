/*
 * Carries a card id and number into a RenameQvcParams consumer: getCardId returns the id and
 * getAlias returns the number given to the constructor, while the account and context are only
 * stored. The Refreshable hook deleteUnlisted does nothing.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.Context;

import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.xml.RenameQvcRequest.RenameQvcParams;

public class CardBinding implements RenameQvcParams, Refreshable{

    private Long cardId;

    private String number;

    private Account account;

    private Context context;

    public CardBinding(final Long cardId, final String number, final Account account, final Context context) {
        this.cardId = cardId;
        this.number = number;

        this.account = account;
        this.context = context;
    }


    @Override
    public Long getCardId() {
            return cardId;
    }

    @Override
    public String getAlias() {
        return number;
    }

    @Override
    public void deleteUnlisted() {

    }
}
