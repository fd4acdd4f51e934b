package events

import viewevents.ViewEvent

/**
 * Sent by DefaultOrderFlowStrategy to the card order form's result observer once all its fields
 * are valid.
 */
class DefaultOrderFlowEvent : ViewEvent()
