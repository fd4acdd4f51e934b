/*
 * Adapts card records delivered through the CardsDropRequest callback to BaseCardStorage.addCard,
 * so these cards are stored the same way as those from the cards list request. It also carries the
 * card ids that the drop request reads through getItemIds, and addIds must run before getItemIds
 * for the ids to be included.
 */
package ru.mw.network.variablesstorage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import android.accounts.Account;
import android.content.Context;
import ru.mw.qiwiwallet.networking.network.api.xml.CardsDropRequest.BankType;
import ru.mw.qiwiwallet.networking.network.api.xml.CardsDropRequest.CardScheme;
import ru.mw.qiwiwallet.networking.network.api.xml.CardsDropRequest.CardsDropCallback;
import ru.mw.qiwiwallet.networking.network.api.xml.CardsDropRequest.CardsDropData;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsListRequest.AccountBankType;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsListRequest.CardNetwork;

public class CardStorage extends BaseCardStorage implements CardsDropData, CardsDropCallback {

    public CardStorage(Long providerId, boolean forceSave, Account account,
                       Context context) {
        super(providerId, forceSave, account, context);
    }

    @Override
    public void onCard(Long id, String alias, String mask, String name,
                  CardScheme cardScheme, BankType processingSystem, BigDecimal income) {
        // MASTERCARD is the starting value, so a scheme matching neither case is stored as
        // MASTERCARD.
        CardNetwork adaptedCardScheme = CardNetwork.MASTERCARD;
        switch (cardScheme) {
            case VISA:
                adaptedCardScheme = CardNetwork.VISA;
                break;
            case MASTERCARD:
                adaptedCardScheme = CardNetwork.MASTERCARD;
                break;
        }
        // Banks other than ALFABANK and RAIFFEISEN become UNDEFINED, which the base class stores
        // as bank_type 0.
        AccountBankType adaptedProcessingSystem = AccountBankType.UNDEFINED;
        switch (processingSystem) {
            case ALFABANK:
                adaptedProcessingSystem = AccountBankType.ALFABANK;
                break;
            case RAIFFEISEN:
                adaptedProcessingSystem = AccountBankType.RAIFFEISEN;
                break;
        }
        super.addCard(id, alias, mask, name, adaptedCardScheme, adaptedProcessingSystem, income);
    }

    private ArrayList<Long> cardIds = new ArrayList<>();

    @Override
    public Long[] getItemIds() {
        // Copies the list into a new Long[] on each call, so changing the returned array does not
        // change cardIds.
        return Arrays.copyOf(cardIds.toArray(), cardIds.toArray().length, Long[].class);
    }

    /**
     * Appends ids in iteration order; duplicates are kept.
     */
    public void addIds(Collection<Long> ids) {
        for (Long id : ids) {
            cardIds.add(id);
        }
    }

}
