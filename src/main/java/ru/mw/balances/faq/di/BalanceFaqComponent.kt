/*
 * Dagger component under FAQScope that builds an FAQPresenter from the bindings in
 * BalanceFaqModule.
 */
package ru.mw.balances.faq.di

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.faq.di.FAQScope
import ru.mw.cards.faq.presenter.FAQPresenter

@FAQScope
@Component(modules = arrayOf(BalanceFaqModule::class))
interface BalanceFaqComponent : PresenterComponent<FAQPresenter> {
}
