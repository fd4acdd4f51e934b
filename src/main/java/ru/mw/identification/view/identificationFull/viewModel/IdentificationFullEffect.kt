/*
 * One-off effect type for the identification model, carrying a redirect URL.
 */
package ru.mw.identification.view.identificationFull.viewModel

sealed class IdentificationFullEffect {

    data class MegafonIdentification(
            val redirectUrl: String
    ) : IdentificationFullEffect()

}
