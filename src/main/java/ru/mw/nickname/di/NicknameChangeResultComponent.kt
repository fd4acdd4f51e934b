/*
 * Dagger subcomponent, in presenter scope, that builds the NicknameChangeResultPresenter for the
 * result fragment.
 */
package ru.mw.nickname.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.nickname.changeok.presenter.NicknameChangeResultPresenter
import scopes.PresenterScope

@PresenterScope
@Subcomponent
interface NicknameChangeResultComponent : PresenterComponent<NicknameChangeResultPresenter>
