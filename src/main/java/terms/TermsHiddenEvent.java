package terms;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * The payment form's terms footer went away (the counterpart of {@link TermsAppearedEvent}).
 */
public class TermsHiddenEvent extends UserInputEvent {
}
