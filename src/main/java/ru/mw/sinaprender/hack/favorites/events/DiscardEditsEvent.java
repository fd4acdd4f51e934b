/*
 * Payload-free view event on which the edit delegate leaves edit mode and restores the title.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class DiscardEditsEvent extends ViewEvent {
}
