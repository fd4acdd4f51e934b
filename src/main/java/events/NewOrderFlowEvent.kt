package events

import viewevents.ViewEvent

/**
 * Sent by NewOrderFlowStrategy to the card order form's result observer once all its fields are
 * valid.
 */
class NewOrderFlowEvent : ViewEvent()
