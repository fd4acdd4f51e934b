/*
 * Sealed, serializable action type with two stateless object cases, so a when over it can be
 * exhaustive.
 */
package ru.mw.common.viewmodel.aacommon

import kotlinx.serialization.Serializable

@Serializable
sealed class AAEventsReceiverAction {

    @Serializable
    object InitialState: AAEventsReceiverAction()

    @Serializable
    object NoAction: AAEventsReceiverAction()
}
