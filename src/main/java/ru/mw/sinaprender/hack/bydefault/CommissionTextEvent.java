/*
 * View event that carries one text string, set when it is built and read back through getText.
 */
package ru.mw.sinaprender.hack.bydefault;

import viewevents.ViewEvent;

public class CommissionTextEvent extends ViewEvent {
    private String text;

    public CommissionTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
