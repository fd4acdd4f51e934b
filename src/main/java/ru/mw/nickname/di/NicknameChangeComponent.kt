/*
 * Dagger subcomponent, in presenter scope, that builds the NicknamePresenter.
 */
package ru.mw.nickname.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.nickname.change.presenter.NicknamePresenter
import scopes.PresenterScope

@PresenterScope
@Subcomponent
interface NicknameChangeComponent : PresenterComponent<NicknamePresenter>
