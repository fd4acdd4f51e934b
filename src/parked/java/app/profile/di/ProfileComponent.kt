package app.profile.di

import app.marker2.RuntimeMarkerB
import f7.k_2
import jalremex.PresenterComponent
import ru.mw.profile.presenter.ProfilePresenter

/**
 * This interface declares no members of its own; all of them come from PresenterComponent typed to
 * ProfilePresenter.
 */
@k_2
@RuntimeMarkerB
interface ProfileComponent : PresenterComponent<ProfilePresenter> {
}
