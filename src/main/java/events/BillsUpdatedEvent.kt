package events

/**
 * Posted on the EventBus when a push says the user's bills changed (PushMessageHandler), before
 * the account graph's bills refresher reloads them.
 */
class BillsUpdatedEvent
