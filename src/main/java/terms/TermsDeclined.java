package terms;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * The user declined the payment's confirmation sheet.
 */
public class TermsDeclined extends UserInputEvent {
}
