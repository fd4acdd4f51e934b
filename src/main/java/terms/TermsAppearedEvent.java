package terms;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * The payment form's terms footer came up (CellularsDelegate then counts the form as one that may
 * become a favourite).
 */
public class TermsAppearedEvent extends UserInputEvent {
}
