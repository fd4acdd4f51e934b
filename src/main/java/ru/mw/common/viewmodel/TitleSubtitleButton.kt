/*
 * Button data: a title, a nullable subtitle, a display mode, optional static info and an action
 * value of type T.
 */
package ru.mw.common.viewmodel

import ru.mw.common.identification.identificationWays.api.model.IconSubtitleCostButtons

data class TitleSubtitleButton<T>(
    val buttonType: SubtitleMode,
    val title: String,
    val subtitle: String?,
    val staticInfo: IconSubtitleCostButtons? = null,
    val action: T
)
