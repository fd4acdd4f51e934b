/*
 * Declares the token settings screen as an MVI view that receives TokenSettingsPresenter view
 * states.
 */
package ru.mw.tokenSettings.view

import ru.mw.mvi.MviPresenter
import ru.mw.tokenSettings.presenter.TokenSettingsPresenter

interface TokenSettingsView : MviPresenter.MviView<TokenSettingsPresenter.TokenSettingsViewState>
