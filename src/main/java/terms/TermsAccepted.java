package terms;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * The user accepted the payment's confirmation sheet.
 */
public class TermsAccepted extends UserInputEvent {
}
