/*
 * Marker base for events raised by user input to the field provider.
 */
package ru.mw.sinaprender.model.events.userinput;

import ru.mw.sinaprender.model.events.Event;

public abstract class FieldsProviderInputEvent extends Event {
}
