/*
 * Serializable state holder for an info screen, grouping a loading flag, an icon URL, texts, two
 * buttons and an alert, all tied to CalnoRelInfoAction.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.info

import kotlinx.serialization.Serializable
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton

/**
 * Every property is nullable and defaults to null, so a state can be built from only the known
 * fields; by default, kotlinx.serialization leaves such default-valued fields out when encoding.
 */
@Serializable
data class CalnoRelInfoViewState(
    val isLoading: Boolean? = null,
    val iconUrlString: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val ofertaText: String? = null,
    val ofertaLinkText: String? = null,
    val mainButton: ActionableButton<CalnoRelInfoAction>? = null,
    val closeButton: ActionableButton<CalnoRelInfoAction>? = null,
    val alert: ActionableAlert<CalnoRelInfoAction>? = null
)
