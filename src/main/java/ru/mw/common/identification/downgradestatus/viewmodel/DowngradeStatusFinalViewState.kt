/*
 * Immutable final-screen state whose fields all default to null; both buttons take ButtonAction,
 * and the icon is typed as DowngradeStatusNavigation.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import ru.mw.common.viewmodel.ActionableButton

data class DowngradeStatusFinalViewState(
        val resultIcon: DowngradeStatusNavigation? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val buttonResult: ActionableButton<ButtonAction>? = null,
        val closeButton: ActionableButton<ButtonAction>? = null
)
