package action;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * A tap on a payment form's action button, named by {@link #getText()} (e.g. the cellular form's
 * "providers_list_button").
 */
public class ActionEvent extends UserInputEvent {

    private final String text;

    public ActionEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
