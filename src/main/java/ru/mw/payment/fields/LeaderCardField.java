package ru.mw.payment.fields;

/**
 * Поле для номера карты Лидера.
 */
public class LeaderCardField extends MaskedField {

    public LeaderCardField(String name, String title) {
        // Accepts exactly ten digits.
        super(name, title, "dddddddddd", "\\d{10}", 10);
    }
}
