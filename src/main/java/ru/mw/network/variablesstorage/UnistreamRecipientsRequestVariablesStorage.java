/*
 * Carries the input for a Unistream recipients request. Each constructor fills only one of
 * currency, amount or card, so the other two getters return null for that instance.
 */
package ru.mw.network.variablesstorage;

import java.util.Currency;

import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.xml.UnistreamRecipientsRequest;

public class UnistreamRecipientsRequestVariablesStorage implements UnistreamRecipientsRequest.UnistreamRecipientsRequestVariables {
    private Currency mCurrency;
    private String mCard;
    private Money mMoney;

    public UnistreamRecipientsRequestVariablesStorage(Currency currency) {
        mCurrency = currency;
    }

    public UnistreamRecipientsRequestVariablesStorage(Money money) {
        mMoney = money;
    }

    public UnistreamRecipientsRequestVariablesStorage(String card) {
        mCard = card;
    }

    /**
     * Returns the currency given to the Currency constructor, and null when the object was built
     * from an amount or a card.
     */
    @Override
    public Currency getCurrency2() {
        return mCurrency;
    }

    @Override
    public Money getMoney() {
        return mMoney;
    }

    @Override
    public String getCard() {
        return mCard;
    }
}
