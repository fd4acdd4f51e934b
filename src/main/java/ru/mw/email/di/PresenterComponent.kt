/*
 * Subcomponent scoped by PresenterScope that provides EmailSettingsPresenter2, with
 * PresenterModule installed.
 */
package ru.mw.email.di

import dagger.Subcomponent
import ru.mw.email.presenter.EmailSettingsPresenter2

@Subcomponent(modules = arrayOf(PresenterModule::class))
@PresenterScope
interface PresenterComponent : jalremex.PresenterComponent<EmailSettingsPresenter2>
