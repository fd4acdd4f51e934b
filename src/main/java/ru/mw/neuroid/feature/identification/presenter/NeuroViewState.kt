package ru.mw.neuroid.feature.identification.presenter

import ru.mw.identification.neuro.identification.model.DocumentType
import ru.mw.identification.neuro.identification.model.SuggestedIdentificationDto
import ru.mw.mvi.LoadState

/** The steps of the neuro-identification screen; a step's empty payload (null suggestion, no documents) leaves the screen as it is. */
sealed class NeuroViewState(isLoading: Boolean, error: Throwable?) : LoadState(isLoading, error) {

    /** The offer to identify with the data found. */
    object IdCard : NeuroViewState(false, null)

    data class Suggestion(val suggestion: SuggestedIdentificationDto?, override val isLoading: Boolean = false,
                          override val error: Throwable? = null) : NeuroViewState(isLoading, error)

    object BirthDate : NeuroViewState(false, null)

    /** The documents of the confirmed identification. */
    data class Documents(val documents: Map<DocumentType, String?>, override val isLoading: Boolean = false,
                         override val error: Throwable? = null) : NeuroViewState(isLoading, error)
}
