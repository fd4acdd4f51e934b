package ru.mw.sinaprender.model.events.userinput;

import bus.BusEvent;

/**
 * Событие, инициируемое пользователем
 */
public abstract class UserInputEvent extends BusEvent {
}
