package ru.mw.authentication.model

/**
 * A state of the flow around the PIN step (written from BiometricState2): afterPin tells whether
 * it comes after the PIN was entered; each state gives its own value.
 */
abstract class PinFlowState(open val afterPin: Boolean)
