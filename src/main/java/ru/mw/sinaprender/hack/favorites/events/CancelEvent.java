/*
 * Marker view event with no payload; its type alone carries meaning.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class CancelEvent extends ViewEvent {
}
