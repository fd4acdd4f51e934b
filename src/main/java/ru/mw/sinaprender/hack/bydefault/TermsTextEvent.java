/*
 * User input event carrying a text string; PaymentLinkDelegate posts it with the terms source id.
 */
package ru.mw.sinaprender.hack.bydefault;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class TermsTextEvent extends UserInputEvent {
    private String text;

    public TermsTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
