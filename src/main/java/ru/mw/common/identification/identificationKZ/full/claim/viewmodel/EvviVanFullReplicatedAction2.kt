package ru.mw.common.identification.identificationKZ.full.claim.viewmodel

/**
 * Only Submit and Dismiss exist, so a `when` over this type needs no else branch.
 */
sealed class EvviVanFullReplicatedAction2 {
    object Submit : EvviVanFullReplicatedAction2()
    object Dismiss : EvviVanFullReplicatedAction2()
}
