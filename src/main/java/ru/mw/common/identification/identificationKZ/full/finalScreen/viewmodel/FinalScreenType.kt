package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

/**
 * Outcome shown by the final identification screen.
 */
enum class FinalScreenType {
    SUCCESS,
    ERROR_DATA_NOT_VALID,
    ERROR_GENERAL
}
