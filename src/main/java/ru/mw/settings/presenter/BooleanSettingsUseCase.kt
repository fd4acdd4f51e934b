/*
 * Sealed base for use cases mapping Boolean input to CupisAutoReplenishmentSettings states.
 */
package ru.mw.settings.presenter

import ru.mw.exchange.usecase.UseCase
import ru.mw.settings.presenter.SettingsViewState.CupisAutoReplenishmentSettings

sealed class BooleanSettingsUseCase : UseCase<Boolean, CupisAutoReplenishmentSettings>()
