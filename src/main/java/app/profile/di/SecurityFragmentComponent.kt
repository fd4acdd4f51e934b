/*
 * Dagger subcomponent, scoped by ScopeDeclaration, that provides a FingerprintPresenter and
 * injects the members of a SecurityFragment.
 */
package app.profile.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.nickname.di.ScopeDeclaration
import ru.mw.profile.presenter.FingerprintPresenter
import ru.mw.profilemvi.view.holder.SecurityFragment

@ScopeDeclaration
@Subcomponent
interface SecurityFragmentComponent : PresenterComponent<FingerprintPresenter> {

    fun injectSecurityFragment(holder: SecurityFragment)

}
