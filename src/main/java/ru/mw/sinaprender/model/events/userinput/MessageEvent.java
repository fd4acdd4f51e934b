/*
 * Carries a text message as a user input event, set through the constructor.
 */
package ru.mw.sinaprender.model.events.userinput;

public class MessageEvent extends UserInputEvent {

    String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
