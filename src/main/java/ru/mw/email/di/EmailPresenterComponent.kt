/*
 * Dagger subcomponent under EmailPresenterScope that supplies a nullable EmailPresenter through
 * jalremex's PresenterComponent.
 */
package ru.mw.email.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.email.presenter.EmailPresenter
import scope.EmailPresenterScope

@Subcomponent
@EmailPresenterScope
interface EmailPresenterComponent : PresenterComponent<EmailPresenter?>
