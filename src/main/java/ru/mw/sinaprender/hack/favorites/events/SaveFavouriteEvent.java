package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * Asks the favourite form to save the favourite; carries no data.
 */
public class SaveFavouriteEvent extends UserInputEvent {
}
