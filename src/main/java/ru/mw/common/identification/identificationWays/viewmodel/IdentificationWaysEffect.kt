/*
 * Lists the one-shot results the screen can react to, mostly parameterless navigation targets.
 * Variants that need data carry it as a payload, such as a URL or a country string.
 */
package ru.mw.common.identification.identificationWays.viewmodel

sealed class IdentificationWaysEffect {
    object ExitScreen : IdentificationWaysEffect()
    object OpenHome : IdentificationWaysEffect()
    object OpenSupportChat : IdentificationWaysEffect()
    object OpenCatalog : IdentificationWaysEffect()
    object OpenPassport : IdentificationWaysEffect()
    object OpenAlertDialog : IdentificationWaysEffect()
    data class GoToMegafonIdentification(
        val url: String,
    ) : IdentificationWaysEffect()
    object CloseApp : IdentificationWaysEffect()
    object OpenLogin : IdentificationWaysEffect()
    /**
     * The URL is built from the guideData of the action, and data-class equality compares it.
     */
    data class OpenGuideDataIntent(
        val url: String,
    ) : IdentificationWaysEffect()

    data class OpenIdentificationScreenWithForeignCountry(
        val country: String,
    ) : IdentificationWaysEffect()
    data class OpenKzIdentificationWithKzPassport(
        val url: String,
    ) : IdentificationWaysEffect()

    object GoBack : IdentificationWaysEffect()
}
