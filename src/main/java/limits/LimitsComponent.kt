package limits

import app.di.limits.VelteFenModule
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.velteFen.di.VelteFenScope
import ru.mw.velteFen.presenter.VelteFenPresenter
import ru.mw.velteFen.view.VelteFenFragment

/**
 * The personal limits screen's graph: VelteFenFragment builds it from the account scope
 * (limitsComponent().build()), injects itself and takes the presenter from it. Its bindings come
 * from VelteFenModule (the tree's VelteFenScreenFactory, VelteFenInteractorFactory,
 * VelteFenPresenterFactory and the fragment's members injector).
 */
@VelteFenScope
@Subcomponent(modules = [VelteFenModule::class])
interface LimitsComponent : PresenterComponent<VelteFenPresenter> {

    fun inject(fragment: VelteFenFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): LimitsComponent
    }
}
