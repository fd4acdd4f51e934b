package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

/**
 * Where the final identification screen sends the user: Retry goes to the main screen, Dismiss to
 * the identification applications, Close to the data confirmation screen and Navigate back to the
 * identification ways.
 */
sealed class FinalScreenEvent {
    object Retry : FinalScreenEvent()
    object Dismiss : FinalScreenEvent()
    object Close : FinalScreenEvent()
    object Navigate : FinalScreenEvent()
}
