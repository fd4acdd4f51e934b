/*
 * Turns each load request into a fetch from MfoApi. It emits a loading state first, then either
 * the built list or an error state. toViewState wraps every organization in a tile and frames the
 * tiles with fixed header and footer items, and insertSeparators puts a three-item divider between
 * neighbouring tiles.
 */
package ru.mw.borrowMoney.presenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.mfo.organizations.MfoApi
import app.mfo.organizations.MfoOrganizationList
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter.BorrowMoneyViewState
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SeparatorItem.SeparatorHeight.H10
import ru.mw.cards.list.presenter.item.SeparatorItem.SeparatorHeight.H40
import ru.mw.cards.list.presenter.item.SeparatorItem.SeparatorHeight.H8
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.exchange.usecase.UseCase
import ru.mw.utils.ui.adapters.Diffable
import app.tile.ImageTextTileItem
import app.tile.TileImageTextDescription

class MfoSourcesUseCase(
        val mfoSourcesApi: MfoApi
) : UseCase<Unit, BorrowMoneyViewState>() {

    /**
     * flatMap starts one fetch per emitted Unit and keeps earlier fetches running, so two quick
     * refreshes can both deliver states. onErrorReturn turns a failure into an error state inside
     * the inner stream, so the outer stream survives and the next request still loads. subscribeOn
     * moves the fetch subscription onto the io scheduler.
     */
    override fun execute(params: Observable<Unit>) = params
            .flatMap {
                mfoSourcesApi.fetchMfoList()
                        .subscribeOn(Schedulers.io())
                        .map { toViewState(it) }
                        .onErrorReturn { BorrowMoneyViewState(null, false, it) }
                        .startWith(BorrowMoneyViewState(null, true, null))
            }

    companion object {
        fun toViewState(it: MfoOrganizationList): BorrowMoneyViewState {
            val data = mutableListOf<Diffable<*>>().apply {
                for (provider in it.organizations) {
                    // A null description becomes an empty string, and the organization itself is
                    // kept in the tile so a tap can hand it back.
                    add(TileImageTextDescription(
                            provider.logo, provider.title, provider.description ?: "", provider))
                }
            }

            // Example: two organizations give 3 header items, then 2 tiles plus 3 dividers, then 3
            // footer items, 11 in all. An empty organization list still gives the 6 frame items.
            val wholeList = listOf(
                    listOf(SeparatorItem(H8),
                            StringKeyItem("diffid"),
                            ImageTextTileItem(H10)),
                    /* Вставляем разделители в список */
                    data.insertSeparators(),
                    listOf(
                            ImageTextTileItem(H10),
                            StringIdItem("diffid"),
                            SeparatorItem(H40))
            )
                    /* Используем функцию flatten(), чтобы соединить в один список */
                    .flatten()

            return BorrowMoneyViewState(
                    data = wholeList,
                    isLoading = false,
                    error = null
            )
        }
    }
}

/**
 * For n items the output has n + 3(n - 1) entries. The index check skips the divider after the
 * last item, and an empty list stays empty.
 */
private fun List<Diffable<*>>.insertSeparators(): List<Diffable<*>> {
    val itemsWithSeparators = mutableListOf<Diffable<*>>()
    this
            .forEachIndexed { index, diffable ->
                itemsWithSeparators.add(diffable)
                if (index != this.size - 1) {
                    itemsWithSeparators.add(ImageTextTileItem(SeparatorItem.SeparatorHeight.H20))
                    itemsWithSeparators.add(SpacerLargeItem())
                    itemsWithSeparators.add(ImageTextTileItem(SeparatorItem.SeparatorHeight.H20))
                }
            }
    return itemsWithSeparators
}
