package ru.mw.authentication.model

sealed class PinAction {
    /**
     * digitValue is a plain Int and this class does no range check.
     */
    data class AddDigit(val digitValue: Int) : PinAction()
    object Backspace : PinAction()
}
