package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

import ru.mw.qlogger.Logger2

/**
 * Keeps the final-screen data in memory for one identification scope. Until a result is set the
 * screen shows a general error.
 */
class EvviVanFinalReplicatedDataHolderImpl(
    private val logger: Logger2
) : EvviVanFinalReplicatedDataHolder {
    override var evviVanFinalReplicatedData: EvviVanFinalReplicatedData =
        EvviVanFinalReplicatedData(FinalScreenType.ERROR_GENERAL)
    override var lastAction: EvviVanFinalReplicatedAction? = null
}
