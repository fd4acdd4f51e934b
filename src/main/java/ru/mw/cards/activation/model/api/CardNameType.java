/*
 * Kinds of card name: embossed name or nickname, plus an UNKNOWN_FEATURE constant.
 */
package ru.mw.cards.activation.model.api;

public enum CardNameType {
    EMBOSSED_NAME, NICKNAME, UNKNOWN_FEATURE;
}
