package ru.mw.authentication.model

sealed class PinAction {
    /**
     * digit is a plain Int and this class does no range check.
     */
    data class AddDigit(val digit: Int) : PinAction()
    object Backspace : PinAction()
}
