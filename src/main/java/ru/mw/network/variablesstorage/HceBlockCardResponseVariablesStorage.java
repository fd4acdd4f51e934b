package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.HceBlockCardRequest;

/**
 * Keeps the single value the parser passes in. deleteStaleRows has nothing to do.
 */
public class HceBlockCardResponseVariablesStorage implements HceBlockCardRequest.HceBlockCardResponseVariables
{
    String blockResult;
    @Override
    public void setCardId(String cardId)
    {
        this.blockResult = cardId;
    }

    @Override
    public void deleteStaleRows()
    {

    }
}
