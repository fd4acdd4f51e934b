package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

import ru.mw.common.base.ResultType
import ru.mw.common.viewmodel.ActionableButton

/**
 * What the final identification screen shows; every field may be left null by a partial update.
 */
data class EvviVanFinalReplicatedViewState(
    val icon: ResultType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val mainButton: ActionableButton<EvviVanFinalReplicatedAction>? = null,
    val closeButton: ActionableButton<EvviVanFinalReplicatedAction>? = null
)
