package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

/**
 * What the final screen shows: its kind, title and subtitle.
 */
data class EvviVanFinalReplicatedData(
    val screenType: FinalScreenType,
    val title: String? = null,
    val subtitle: String? = null
)
