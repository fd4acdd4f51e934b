/*
 * Carries what the downgrade-status screen shows: a loading flag, title and subtitle texts, three
 * buttons and an error alert, all tied to Action.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton

/**
 * Every field defaults to null, so a state can be built with only the fields it sets.
 */
data class DowngradeStatusMainViewState(
    val isLoading: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val buttonAbout: ActionableButton<Action>? = null,
    val buttonDowngrade: ActionableButton<Action>? = null,
    val closeButton: ActionableButton<Action>? = null,
    val error: ActionableAlert<Action>? = null
)
