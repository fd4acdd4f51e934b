/*
 * Closed set of events for the limit configuration screen. The view model's getUseCases registers
 * a handler for every one of these seven subclasses.
 */
package ru.mw.common.limits.configuration

sealed class LimitConfigurationAction {
    object Refresh : LimitConfigurationAction()
    data class SetLimit(
        val limitValue: String?,
        val force: Boolean = false
    ) : LimitConfigurationAction()

    object Delete : LimitConfigurationAction()
    object ShowDetails : LimitConfigurationAction()
    data class InputAmount(val amount: String?) : LimitConfigurationAction()

    object Close : LimitConfigurationAction()
    object Validate : LimitConfigurationAction()
}
