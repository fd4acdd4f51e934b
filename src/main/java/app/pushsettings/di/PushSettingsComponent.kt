/*
 * Presenter-scoped Dagger component that supplies SettingsPresenter, drawing its bindings from
 * PushSettingsModule.
 */
package app.pushsettings.di

import app.marker2.PresenterScope
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.settings.presenter.SettingsPresenter

@Component(modules = [PushSettingsModule::class])
@PresenterScope
interface PushSettingsComponent : PresenterComponent<SettingsPresenter>
