package ru.mw.protocol.xml.model.objects.requests;

/**
 * The bank types a card can be ordered through: type codes 0 (common), 1 (Raiffeisen) and
 * 2 (Alfa-Bank), as CardsTypeSelectFragment lists them.
 */
public class CardBankTypes {
    public enum Bank {
        COMMON, RAIFFEISEN, ALFABANK
    }
}
