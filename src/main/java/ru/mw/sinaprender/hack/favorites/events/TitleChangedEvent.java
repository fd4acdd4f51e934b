/*
 * View event carrying a new title, which the edit delegate shows and keeps for restoring after
 * discarded edits.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class TitleChangedEvent extends ViewEvent {

    private String title;
    public TitleChangedEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
