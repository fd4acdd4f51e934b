/*
 * A Dagger component in ExchangeScope that builds the exchange presenter from ExchangeModule and
 * injects the exchange fragment and screen use case. Its builder takes a module instance, so a
 * subclass of the open module can be supplied.
 */
package app.di.exchange

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.exchange.presenter.ExchangePresenter
import ru.mw.exchange.usecase.ExchangeScreenUseCase
import ru.mw.exchange.view.ExchangeFragment

@ExchangeScope
@Component(modules = arrayOf(ExchangeModule::class))
interface ExchangeComponent: PresenterComponent<ExchangePresenter> {
    fun injectFragment(fragment: ExchangeFragment)
    fun injectUseCase(exchangeScreenUseCase: ExchangeScreenUseCase)
    @Component.Builder
    interface Builder {
        fun module(module: ExchangeModule): Builder
        fun build(): ExchangeComponent
    }
}
