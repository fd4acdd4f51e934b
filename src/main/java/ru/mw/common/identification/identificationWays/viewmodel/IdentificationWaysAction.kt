/*
 * Defines the closed set of user and screen events for the identification-ways screen. Each action
 * carries a flag that says whether it should be reported to analytics. The flag is true unless a
 * subclass passes false.
 */
package ru.mw.common.identification.identificationWays.viewmodel

/**
 * sendToAnalytics defaults to true, so only subclasses that pass false explicitly opt out, such as
 * OpenSupport and CloseNavigation.
 */
sealed class IdentificationWaysAction(
    val sendToAnalytics: Boolean = true
) {
    object BackPressed : IdentificationWaysAction()
    object CloseScreen : IdentificationWaysAction()
    object OpenEsiaLogin : IdentificationWaysAction()
    object ReloadCatalog : IdentificationWaysAction()
    object OpenAbout : IdentificationWaysAction()
    object ReloadData : IdentificationWaysAction()
    object OpenTerms : IdentificationWaysAction()
    object OpenContacts : IdentificationWaysAction()
    object OpenManualInput : IdentificationWaysAction()
    object OpenRetry : IdentificationWaysAction()
    object OpenForeignCitizen : IdentificationWaysAction()

    data class ClickToCitizenOnModalScreen(
        val guideData: String,
    ) : IdentificationWaysAction()

    /**
     * NavigationAction forwards its own flag to the parent, so each nested object sets its
     * analytics flag independently.
     */
    sealed class NavigationAction(
        sendToAnalytics: Boolean = true,
    ) : IdentificationWaysAction(sendToAnalytics) {
        object RetryNavigation : NavigationAction()
        object CloseNavigation : NavigationAction(sendToAnalytics = false)
    }

    object OpenSupport : IdentificationWaysAction(sendToAnalytics = false)
    object ShowErrorAlert : IdentificationWaysAction()
}
