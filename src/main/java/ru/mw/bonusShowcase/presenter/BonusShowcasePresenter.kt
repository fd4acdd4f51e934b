/*
 * MVI presenter for the showcase. It combines streams from the model and from view intents into
 * view states, then folds them with a reducer that keeps the earlier data and category.
 * Initialisation starts an offer refresh and logs the page opening.
 */
package ru.mw.bonusShowcase.presenter

import ru.mw.bonusShowcase.model.BonusFaqModel
import ru.mw.bonusShowcase.model.BonusModel
import io.reactivex.Observable
import javax.inject.Inject
import app.state.merge.Merger
import ru.mw.bonusShowcase.analytics.BonusShowcaseAnalytics
import ru.mw.bonusShowcase.di.BonusShowcaseScope
import ru.mw.bonusShowcase.view.BonusShowcaseView
import ru.mw.mvi.MviPresenter

@BonusShowcaseScope
class BonusShowcasePresenter @Inject constructor(
    private val bonusModel : BonusModel,
    private val bonusFaqModel : BonusFaqModel) : MviPresenter<BonusShowcaseView, BonusShowcaseViewState>() {

    private val analytics = BonusShowcaseAnalytics()

    /**
     * Each returned stream produces states that pass through getReducer() before they reach the view.
     */
    override fun createActions(): List<Observable<BonusShowcaseViewState>> {
        val selectedCategoryAction = SelectedCategoryPresenter(bonusModel).observeSelectedCategory()
        val offersPresenter = OffersPresenter(bonusModel).observeOffers()

        // A FailureState intent starts the FAQ load; the FAQ reaches the view through showFaq, not
        // through the state.
        val loadFaqAction = bindAction(BonusShowcaseView.FailureState::class.java,
                BonusFaqUseCase(bonusFaqModel) { mView.showFaq(it) }
        )

        // The OffsetState intent itself is passed to loadNext as its input.
        val nextOffersAction = bindOneShotAction(
                BonusShowcaseView.OffsetState::class.java) { bonusModel.loadNext(it) }

        // This call passes true, while onInit calls refreshOffers with no argument.
        val refreshOffersAction = bindOneShotAction(BonusShowcaseView.LoadingState::class.java) {
            bonusModel.refreshOffers(true)
        }

        val openCategoriesAction = bindOneShotAction(
                BonusShowcaseView.IdleState::class.java) { mView.showLoading() }

        // Each OfferState intent is handed to showOffer on the view.
        val openOfferAction = bindEffect(
                BonusShowcaseView.OfferState::class.java) { mView.showOffer(it) }

        return listOf(selectedCategoryAction, offersPresenter, loadFaqAction,
                nextOffersAction, refreshOffersAction, openCategoriesAction, openOfferAction)
    }

    override fun onInit() {
        super.onInit()
        // Starts the first offer load without waiting for an intent.
        bonusModel.refreshOffers()
        analytics.trackOpenPage()
    }

    override fun getView(): MviPresenter.MviView<BonusShowcaseViewState> {
        return mView
    }

    override fun getReducer(): Merger<BonusShowcaseViewState> {
        // Example: prev holds 3 items and a category, and next is BonusShowcaseViewState(isLoading
        // = true); the result keeps the 3 items and the category, with isLoading true and error
        // null. An empty list can never replace existing data.
        return createReducer { prev, next ->
            // Keeps the previous data and category when the new state carries none
            val data = if (next.data.isNotEmpty()) next.data else prev.data
            val categoryState = next.categoryViewState ?: prev.categoryViewState

            BonusShowcaseViewState(categoryState,
                    data,
                    next.isLoading,
                    next.error)
        }
    }
}
