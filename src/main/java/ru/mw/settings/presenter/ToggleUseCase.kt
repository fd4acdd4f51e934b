/*
 * Sealed base for use cases mapping Boolean streams to auto-replenishment settings states.
 */
package ru.mw.settings.presenter

import ru.mw.exchange.usecase.UseCase

sealed class ToggleUseCase : UseCase<Boolean, SettingsViewState.CupisAutoReplenishmentSettings>()
