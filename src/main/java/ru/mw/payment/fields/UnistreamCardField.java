/*
 * Card field named "card" whose value must match three space-separated groups of three digits.
 */
package ru.mw.payment.fields;

public class UnistreamCardField extends MaskedField {

    public UnistreamCardField(String value) {
        super("card", value, "ddd ddd ddd", "\\d{3} \\d{3} \\d{3}", 9);
    }

}
