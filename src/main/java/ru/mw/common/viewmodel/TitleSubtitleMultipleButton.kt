/*
 * Same shape as the single-button model, except that its optional static info is the
 * multiple-button variant.
 */
package ru.mw.common.viewmodel

import ru.mw.common.identification.identificationWays.api.model.MultipleIconSubtitleCostButtons

data class TitleSubtitleMultipleButton<T>(
    val buttonType: SubtitleMode,
    val title: String,
    val subtitle: String?,
    val staticInfo: MultipleIconSubtitleCostButtons? = null,
    val action: T
)
