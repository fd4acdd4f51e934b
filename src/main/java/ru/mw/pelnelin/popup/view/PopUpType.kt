package ru.mw.pelnelin.popup.view

/**
 * Sent as a Serializable extra. A value not matched in PelneLinPopupActivity makes it throw.
 */
enum class PopUpType {
    Install,
    Success
}
