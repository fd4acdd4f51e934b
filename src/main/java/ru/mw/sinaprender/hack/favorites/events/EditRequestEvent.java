package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

// User Wants to modify the item
public class EditRequestEvent extends ViewEvent {
}
