/*
 * Declares the Dagger component behind QvcRouterPresenter, taking bindings from ShowcaseCardModule
 * plus a String alias supplied at build time.
 */
package cards

import app.di2.Qualifier
import app.marker2.RuntimeMarkerB
import dagger.BindsInstance
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.qvc.presenter.QvcRouterPresenter

@RuntimeMarkerB
@Component(modules = arrayOf(ShowcaseCardModule::class))
interface CardsQvcComponent : PresenterComponent<QvcRouterPresenter> {

    @Component.Builder
    interface Builder {

        /**
         * The alias is bound as an instance under the "qvc_alias_for_order" qualifier, so it has
         * to be set before build is called.
         */
        @BindsInstance
        fun setAlias(@Qualifier("qvc_alias_for_order") alias: String): CardsQvcComponent.Builder

        fun build(): CardsQvcComponent
    }

}
