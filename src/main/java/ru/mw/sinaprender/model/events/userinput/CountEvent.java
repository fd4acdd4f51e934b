/*
 * Carries a single int count as a user input event, fixed at construction.
 */
package ru.mw.sinaprender.model.events.userinput;

public class CountEvent extends UserInputEvent {
    private final int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
