/*
 * Data-free input event that also nests a listener for boolean edit-mode changes.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class EditModeEvent extends UserInputEvent {

    public interface EditModeListener {
        void onEditModeChanged(boolean editMode);
    }
}
