/*
 * Marker base for events a field provider emits, adding nothing to Event.
 */
package ru.mw.sinaprender.model.events.provider;

import ru.mw.sinaprender.model.events.Event;

public abstract class FieldProviderEvent extends Event {
}
