/*
 * View event holding one string in a package-private field, read through getText.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class TextEvent extends ViewEvent {

    String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
