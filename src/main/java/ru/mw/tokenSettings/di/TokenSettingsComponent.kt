/*
 * Dagger component that builds TokenSettingsPresenter from TokenSettingsModule; its builder takes
 * a module instance, which lets a caller supply its own OauthManagementApi.
 */
package ru.mw.tokenSettings.di

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.tokenSettings.presenter.TokenSettingsPresenter
import app.marker2.RuntimeMarkerB

@RuntimeMarkerB
@Component(modules = [TokenSettingsModule::class])
interface TokenSettingsComponent : PresenterComponent<TokenSettingsPresenter> {

    @Component.Builder
    interface Builder {

        fun module(module: TokenSettingsModule): Builder

        fun build(): TokenSettingsComponent
    }
}
