/*
 * Holds two strings for a recipients request: the label is returned as the pin and the value as
 * the remitent.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.RecipientsRequest;

public class NamedText implements RecipientsRequest.RecipientsSource {
    private String value;
    private String label;

    public NamedText(final String value, final String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public String getPin() {
        return label;
    }

    @Override
    public String getRemitent() {
        return value;
    }
}
