/*
 * Defines what a bonus showcase screen offers its MVI presenter: rendering BonusShowcaseViewState
 * and commands for loading, an offer or the FAQ. The nested state classes wrap either a value or
 * nothing in single providers.
 */
package ru.mw.bonusShowcase.view

import ru.mw.bonusShowcase.api.model.BonusFaq
import ru.mw.bonusShowcase.presenter.BonusItem
import ru.mw.bonusShowcase.presenter.BonusShowcaseViewState
import ru.mw.mvi.MviPresenter
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider

interface BonusShowcaseView : MviPresenter.MviView<BonusShowcaseViewState> {

    fun showLoading()

    fun showOffer(offer: BonusItem)

    fun showFaq(faq: BonusFaq)


    class LoadingState() : UnitSingleProvider()

    class OffsetState(nextOffset: Int) : ValueSingleProvider<Int>(nextOffset)

    class IdleState() : UnitSingleProvider()

    class OfferState(offer: BonusItem) : ValueSingleProvider<BonusItem>(offer)

    class FailureState() : UnitSingleProvider()
}
