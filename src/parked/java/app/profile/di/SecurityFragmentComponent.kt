package app.profile.di

import f7.k_2
import jalremex.PresenterComponent
import ru.mw.nickname.di.ScopeDeclaration
import ru.mw.profile.presenter.FingerprintPresenter
import ru.mw.profilemvi.view.holder.SecurityFragment

@ScopeDeclaration
@k_2
interface SecurityFragmentComponent : PresenterComponent<FingerprintPresenter> {

    fun injectSecurityFragment(holder: SecurityFragment)

}
