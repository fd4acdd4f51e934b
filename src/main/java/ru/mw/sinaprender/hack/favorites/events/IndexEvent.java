/*
 * View event carrying a single int index, fixed at construction and read via getIndex.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class IndexEvent extends ViewEvent {

    private int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
