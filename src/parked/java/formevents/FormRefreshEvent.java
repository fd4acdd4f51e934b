package formevents;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * Asks the payment form to render again and recount its commission.
 */
public class FormRefreshEvent extends UserInputEvent {
}
