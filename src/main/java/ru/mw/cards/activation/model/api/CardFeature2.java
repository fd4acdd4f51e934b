/*
 * Card feature constants; toText returns the constant's name, which CardInfo.hasFeature matches
 * against its string list.
 */
package ru.mw.cards.activation.model.api;

public enum CardFeature2 {
    PLASTIC,
    CHIP,
    PAYWAVE,
    BALANCE,
    ORDERABLE,
    NICKNAME,
    EMBOSSED_NAME,
    LANDAZA_AVAILABLE;

    public String toText() {
        return toString();
    }

}
