/*
 * Actions the full identification screen sends to its model: Init carries the starting values, and
 * ChangeCountry carries only a new country.
 */
package ru.mw.identification.view.identificationFull.viewModel

sealed class IdentificationFullAction {

    data class Init(
            val alias: String,
            val selectedCountry: String,
            val identificationState: String,
            val identificationSource: String?
    ) : IdentificationFullAction()

    data class ChangeCountry(
            val country: String
    ) : IdentificationFullAction()

}
