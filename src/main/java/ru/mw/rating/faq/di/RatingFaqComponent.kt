/*
 * Dagger component that builds the FAQ presenter from RatingFaqModule's bindings, in FAQScope.
 */
package ru.mw.rating.faq.di

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.faq.di.FAQScope
import ru.mw.cards.faq.presenter.FAQPresenter

@Component(modules = [RatingFaqModule::class])
@FAQScope
public interface RatingFaqComponent : PresenterComponent<FAQPresenter>
