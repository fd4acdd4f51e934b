/*
 * View state holding only a loading flag and an error, both passed to LoadState.
 */
package ru.mw.identification.hasAppRequest.presenter

import ru.mw.mvi.LoadState

data class IdentificationWithPendingRequestViewState(override val isLoading: Boolean,
                                                override val error: Throwable?) : LoadState(isLoading, error)
