/*
 * Carries a list position as an immutable user input event; any int, including negatives, is
 * stored unchecked.
 */
package ru.mw.sinaprender.model.events.userinput;

public class PositionEvent extends UserInputEvent {
    private final int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
