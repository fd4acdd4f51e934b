package orderevents;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * Sent by the card order form's address field when it is clicked, with the field's text.
 */
public class AddressClickEvent extends UserInputEvent {
    private final String text;

    public AddressClickEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
