/*
 * Holds everything the identification-ways screen renders, and every field is nullable with a null
 * default, so a fresh state shows nothing until it is filled in. Buttons and the alert are typed
 * by IdentificationWaysAction, so tapping one yields an action from that sealed set.
 */
package ru.mw.common.identification.identificationWays.viewmodel

import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.TitleSubtitleMultipleButton

data class IdentificationWaysViewState(
    val isLoading: Boolean? = null,
    val iconUrlString: String? = null,
    val screenDescription: IconTitleSubtitleDto? = null,
    val manualInputButton: TitleSubtitleMultipleButton<IdentificationWaysAction>? = null,
    val esiaButton: TitleSubtitleMultipleButton<IdentificationWaysAction>? = null,
    val error: IconTitleSubtitleDto? = null,
    val retryButton: ActionableButton<IdentificationWaysAction>? = null,
    val closeButton: ActionableButton<IdentificationWaysAction>? = null,
    val aboutButton: ActionableButton<IdentificationWaysAction>? = null,
    val alert: ActionableAlert<IdentificationWaysAction>? = null,
    val foreignCitizenButton: ActionableButton<IdentificationWaysAction>? = null
)
