package ru.mw.sinaprender.hack.favorites.events;

import es.ViewEvent;

// User Wants to modify the item
public class EditRequestEvent extends ViewEvent {
}
