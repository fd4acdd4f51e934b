/*
 * Holds a card id that the caller sets through setCardId and getCardId returns for a block-card
 * request; it is null until set.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.HceBlockCardRequest;

public class HceBlockCardRequestVariablesStorage implements HceBlockCardRequest.HceBlockCardRequestVariables
{
    String cardId;
    public void setCardId(String cardId)
    {
        this.cardId = cardId;
    }

    @Override
    public String getCardId()
    {
        return cardId;
    }
}
