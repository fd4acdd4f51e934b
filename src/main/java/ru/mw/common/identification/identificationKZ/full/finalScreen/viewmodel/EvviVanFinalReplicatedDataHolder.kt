package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

/**
 * Shared between the screens of one identification: what the final screen shows, and the button
 * the user last pressed there (try again or check data), read by the screens that follow.
 */
interface EvviVanFinalReplicatedDataHolder {
    var evviVanFinalReplicatedData: EvviVanFinalReplicatedData
    var lastAction: EvviVanFinalReplicatedAction?
}
