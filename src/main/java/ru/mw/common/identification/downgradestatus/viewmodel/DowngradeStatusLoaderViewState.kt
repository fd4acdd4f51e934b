/*
 * Loader state in which isLoading is nullable, so null stays distinct from false; the alert is
 * parameterised by ErrorAlertAction.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import ru.mw.common.viewmodel.ActionableAlert

data class DowngradeStatusLoaderViewState(
        val isLoading: Boolean? = null,
        val errorAlert: ActionableAlert<ErrorAlertAction>? = null
)
