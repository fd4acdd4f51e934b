/*
 * View event holding one boolean; the field is package-private, so same-package code can change
 * it.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class FlagChangedEvent extends ViewEvent {

    boolean flag;

    public FlagChangedEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
