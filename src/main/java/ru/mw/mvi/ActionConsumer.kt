package ru.mw.mvi

/**
 * Takes an action (an intent or event object) into a presenter's action stream. Use cases get
 * their presenter as this, to send follow-up actions; the three names are one call.
 */
interface ActionConsumer {
    fun dispatch(action: Any)

    fun accept(action: Any) = dispatch(action)

    fun consume(action: Any) = dispatch(action)
}
