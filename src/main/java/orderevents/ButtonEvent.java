package orderevents;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * Sent by the card order form's step button when it is clicked.
 */
public class ButtonEvent extends UserInputEvent {
}
