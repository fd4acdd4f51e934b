/*
 * Turns the model's stream of offer results into view states for the bonus showcase list.
 * observeOffers passes each OffersResult through mapResponse, which uses the result kind to choose
 * the items, the loading flag and the error. buildItems lays out the list: a FAQ link, separators
 * and the first offer, then the remaining offers, then either an offset item or a closing
 * separator. placeholderItems fills the list before any response exists.
 */
package ru.mw.bonusShowcase.presenter

import io.reactivex.Observable
import items.OffsetItem
import items.PlaceholderItem
import ru.mw.bonusShowcase.model.BonusModel
import ru.mw.bonusShowcase.model.OffersResult
import ru.mw.R
import ru.mw.bonusShowcase.api.model.BonusShowcaseResponseDto
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SeparatorItem.SeparatorHeight
import ru.mw.profile.view.holder.SeparatorData
import ru.mw.utils.getContext
import ru.mw.utils.ui.adapters.Diffable

class OffersPresenter(private val bonusModel: BonusModel) {
    fun observeOffers(): Observable<BonusShowcaseViewState> {
        return bonusModel.offers()
                .map { mapResponse(it) }
    }

    /**
     * A Loading result that carries an earlier response keeps showing it with the loading flag
     * set. An Error result keeps the earlier response's items but never adds the offset item.
     */
    private fun mapResponse(offersResult: OffersResult<BonusShowcaseResponseDto>): BonusShowcaseViewState {
        return when (offersResult) {
            is OffersResult.Loading -> {
                val listWithLoading: List<Diffable<*>>

                val listIsLoading: Boolean

                // Without a previous response, placeholder items are shown instead of a loading flag
                if (offersResult.response != null) {
                    listWithLoading = buildItems(offersResult.response, showPlaceholder = false)
                    listIsLoading = true
                } else {
                    listWithLoading = placeholderItems()
                    listIsLoading = false
                }

                BonusShowcaseViewState(
                        data = listWithLoading,
                        isLoading = listIsLoading)
            }

            is OffersResult.Error -> BonusShowcaseViewState(
                    data = buildItems(offersResult.response, showPlaceholder = false),
                    error = offersResult.error)

            is OffersResult.Success -> BonusShowcaseViewState(
                    data = buildItems(offersResult.response))
        }
    }

    /**
     * Calls the factory once per index, so each element is a new instance. When n is zero or
     * negative, the list is empty.
     */
    private fun <T> repeat(n: Int, factory: () -> T): List<T> {
        val list = mutableListOf<T>()

        for (it in 0 until n) {
            list.add(factory())
        }

        return list
    }

    private fun placeholderItems(): List<PlaceholderItem> {
        return repeat(5, ::PlaceholderItem)
    }

    /**
     * A null response gives an empty list. For example, three offers with nextOffset set and
     * showPlaceholder true give the link, H4, the first offer, H4, an indented separator, H4, the
     * other two offers, and then an offset item. When nextOffset is null, the offset item is left
     * out and an H28 separator ends the list.
     */
    private fun buildItems(
            response: BonusShowcaseResponseDto?,
            showPlaceholder: Boolean = true): List<Diffable<*>> {
        if (response == null) {
            return emptyList()
        }

        val items = mutableListOf<Diffable<*>>()

        if (response.offers.isNotEmpty()) {
            val first = response.offers.first()

            val title = getContext().getString(R.string.bonus_faq_link_title)
            items.add(BonusFaqLink(title))
            items.add(SeparatorItem(SeparatorHeight.H4))
            items.add(BonusItem(first.title, first.cashbackDescription, first.imageUrl, first.url))
            items.add(SeparatorItem(SeparatorHeight.H4))
            items.add(SeparatorData().also { it.marginLeft = ITEM_HEIGHT })
        }

        // Starting the subList at index 1 skips the first offer, which was already added above.
        if (response.offers.size > 1) {
            items.add(SeparatorItem(SeparatorHeight.H4))
            items.addAll(response.offers
                    .subList(1, response.offers.size)
                    .map { BonusItem(it.title, it.cashbackDescription, it.imageUrl, it.url) }
            )
        }

        if (showPlaceholder && response.nextOffset != null) {
            items.add(OffsetItem(response.nextOffset!!.toInt()))
        }

        if (response.nextOffset == null) {
            items.add(SeparatorItem(SeparatorHeight.H28))
        }

        return items
    }

    companion object {
        private const val ITEM_HEIGHT: Int = 81
    }
}
