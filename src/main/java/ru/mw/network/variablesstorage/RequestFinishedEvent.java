package ru.mw.network.variablesstorage;

/**
 * Posted on the default EventBus when a request's response has been handled.
 */
public class RequestFinishedEvent {
}
