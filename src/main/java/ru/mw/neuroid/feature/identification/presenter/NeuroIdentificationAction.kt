/*
 * Lists the screen's inputs, which the presenter binds by class. Only SubmitBirthDate carries
 * data: the birth date text the user entered.
 */
package ru.mw.neuroid.feature.identification.presenter

/** What the neuro-identification screen sends its presenter. */
sealed class NeuroIdentificationAction {
    class AcceptIdCard : NeuroIdentificationAction()
    class EnterData : NeuroIdentificationAction()
    class ConfirmData : NeuroIdentificationAction()
    class RejectData : NeuroIdentificationAction()
    class Close : NeuroIdentificationAction()
    class SubmitBirthDate(val birthDate: String) : NeuroIdentificationAction()
}
