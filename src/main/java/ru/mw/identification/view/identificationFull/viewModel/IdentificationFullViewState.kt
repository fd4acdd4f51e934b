/*
 * Screen state whose null fields mean unset, so the reducer keeps earlier values.
 */
package ru.mw.identification.view.identificationFull.viewModel

data class IdentificationFullViewState(
        val alias: String? = null,
        val selectedCountry: String? = null,
        val identificationState: String? = null,
)
