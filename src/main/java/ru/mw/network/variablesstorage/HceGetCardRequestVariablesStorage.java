/*
 * Request variables for fetching a card. The caller sets the card id and the card number, and
 * getDeviceId returns the number. appendTo adds the replenishment info to the request parameters
 * when it is present.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.HceGetCardRequest;
import builder.ParamsBuilder;

public class HceGetCardRequestVariablesStorage implements HceGetCardRequest.HceGetCardRequestVariables
{
    HceGetCardRequest.ReplenishmentInfo replenishmentInfo;

    String cardNumber;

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

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    @Override
    public String getDeviceId()
    {
        return cardNumber;
    }

    @Override
    public void appendTo(ParamsBuilder builder)
    {
        // With no replenishment info set, appendTo writes nothing to the builder.
        if (getReplenishmentInfo() != null)
            getReplenishmentInfo().writeXml(builder);
    }

    public HceGetCardRequest.ReplenishmentInfo getReplenishmentInfo()
    {
        return replenishmentInfo;
    }

    public void setReplenishmentInfo(HceGetCardRequest.ReplenishmentInfo replenishmentInfo)
    {
        this.replenishmentInfo = replenishmentInfo;
    }
}
