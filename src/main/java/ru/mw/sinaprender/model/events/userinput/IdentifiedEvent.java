/*
 * Base for user input events that expose a boxed Long identifier, which each subclass supplies.
 */
package ru.mw.sinaprender.model.events.userinput;

public abstract class IdentifiedEvent extends UserInputEvent{
    public abstract Long getId();
}
