/*
 * Sealed base for Unit-input use cases that emit DeleteWallet states; being sealed, it limits
 * which classes can extend it.
 */
package ru.mw.settings.presenter

import ru.mw.exchange.usecase.UseCase

sealed class ViewStateUseCase : UseCase<Unit, SettingsViewState.DeleteWallet>()
