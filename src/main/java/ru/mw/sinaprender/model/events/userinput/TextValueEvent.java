/*
 * Carries free text entered by the user as a user input event, set through the constructor.
 */
package ru.mw.sinaprender.model.events.userinput;

public class TextValueEvent extends UserInputEvent {
    String text;

    public TextValueEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
