/*
 * Dagger subcomponent in FAQScope that provides an FAQPresenter.
 */
package ru.mw.nickname.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.faq.di.FAQScope
import ru.mw.cards.faq.presenter.FAQPresenter

@FAQScope
@Subcomponent
interface FaqPresenterComponent : PresenterComponent<FAQPresenter>
