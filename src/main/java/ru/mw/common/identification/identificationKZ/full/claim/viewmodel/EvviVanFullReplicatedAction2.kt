package ru.mw.common.identification.identificationKZ.full.claim.viewmodel

/**
 * Only Submit and Dismiss exist, so a `when` over this type needs no else branch.
 */
sealed class EvviVanFullReplicatedAction2 {
    object Submit : EvviVanFullReplicatedAction2()
    object Dismiss : EvviVanFullReplicatedAction2()
}

/**
 * The names the claim's use cases and screen give these destinations.
 */
typealias EvviVanFullDestination = EvviVanFullReplicatedAction2
typealias EvviVanFullReplicatedDestination = EvviVanFullReplicatedAction2
