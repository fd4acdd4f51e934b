/*
 * Declares the serializable actions a user can trigger on the final identification screen, each
 * one a stateless object.
 */
package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

import kotlinx.serialization.Serializable

/**
 * Sealed and Serializable together let kotlinx.serialization encode any of these subtypes
 * polymorphically.
 */
@Serializable
sealed class EvviVanFinalReplicatedAction {
    @Serializable
    object ClickToApplicationsScreen : EvviVanFinalReplicatedAction()

    @Serializable
    object ClickToMain : EvviVanFinalReplicatedAction()

    @Serializable
    object ClickTryAgain : EvviVanFinalReplicatedAction()
    @Serializable
    object ClickCheckData : EvviVanFinalReplicatedAction()
}
