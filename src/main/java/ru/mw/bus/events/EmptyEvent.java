/*
 * Payload-free event type, for cases where only the event's occurrence matters.
 */
package ru.mw.bus.events;

public class EmptyEvent {
}
