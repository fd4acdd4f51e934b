/*
 * Dagger subcomponent in ComponentScope that exposes BoostIdentificationPresenter through
 * PresenterComponent and injects BoostIdentificationFragment. It lists no modules, and its Builder
 * takes no arguments.
 */
package zaldara

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.identification.boost.presenter.BoostIdentificationPresenter
import ru.mw.identification.boost.view.BoostIdentificationFragment
import scope.ComponentScope

@Subcomponent
@ComponentScope
interface BoostIdentificationComponent : PresenterComponent<BoostIdentificationPresenter> {

    fun inject(boostIdentificationFragment: BoostIdentificationFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): BoostIdentificationComponent
    }

}
