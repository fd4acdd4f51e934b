/*
 * Dagger subcomponent that supplies a ProfilePresenter through the PresenterComponent contract.
 */
package app.profile.di

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.profile.presenter.ProfilePresenter

@Subcomponent
@RuntimeMarkerB
interface ProfileComponent : PresenterComponent<ProfilePresenter> {
}
