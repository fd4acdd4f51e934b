/*
 * Wraps one card id as the parameters of a block request; getCardId returns it unchanged.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.QvcBlockRequest.QvcBlockParams;

public class IdHolder implements QvcBlockParams {

    private Long identifier;

    public IdHolder(Long identifier) {
        this.identifier = identifier;
    }

    @Override
    public Long getCardId() {
        return identifier;
    }

}
