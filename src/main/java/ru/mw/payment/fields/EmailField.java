package ru.mw.payment.fields;

/**
 * A text field for an e-mail address, checked by its form (the vouchers' buy form sends it as
 * "to_account"). Written from its callers: the name and the title.
 */
public class EmailField extends MaskedField {

    /** Something before the @, a domain with a dot after it. */
    private static final String EMAIL_PATTERN = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    public EmailField(String name, String title) {
        super(name, title, EMAIL_PATTERN);
    }
}
