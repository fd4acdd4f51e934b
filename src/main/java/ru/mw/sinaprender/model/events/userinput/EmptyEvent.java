package ru.mw.sinaprender.model.events.userinput;

/**
 * Пустое событие
 */
public class EmptyEvent extends UserInputEvent {
}
