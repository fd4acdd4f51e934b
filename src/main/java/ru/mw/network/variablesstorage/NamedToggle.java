/*
 * Supplies the inputs of a card type request: the name is sent as the PAN, and the enabled flag
 * answers isMastercard.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetCardTypeRequest.CardTypeData;

public class NamedToggle implements CardTypeData {

    private String name;
    private boolean enabled;

    public NamedToggle(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public String getPan() {
        return name;
    }

    @Override
    public Boolean isMastercard() {
        return enabled;
    }

}
