/*
 * Dagger subcomponent, in presenter scope, that builds the NicknameInfoPresenter.
 */
package ru.mw.nickname.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.nickname.info.presenter.NicknameInfoPresenter
import scopes.PresenterScope

@PresenterScope
@Subcomponent
interface NicknameInfoComponent : PresenterComponent<NicknameInfoPresenter>
