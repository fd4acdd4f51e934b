/*
 * Drives the providers screen through an MVI flow. A catalogue-alias intent, sent once on init,
 * loads either the top list or a catalogue list through the model. The loaded items are wrapped
 * with spacers and folded into view states that are delivered on the Android main thread.
 * Item-click intents are tracked against every provider loaded so far and then passed to the view.
 */
package ru.mw.providerslist

import app.di2.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import providers.list.ProvidersCatalogueApi
import providers.list.ProvidersListView
import providers.list.ProvidersListView.CatalogAliasProvider
import providers.list.ProvidersListView.ProviderItemProvider
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.mvi.MviPresenter
import ru.mw.providerslist.ProviderListItem.BaseProvider
import ru.mw.providerslist.ProviderListItem.Spacer
import ru.mw.utils.ui.adapters.Diffable
import scope.PresenterScope

@PresenterScope
class ProvidersListPresenter @Bindable constructor(
        val model: ProvidersCatalogueApi,
        val accountStorage: AuthSession?
) : MviPresenter<ProvidersListView, ProvidersViewState>() {

    /**
     * Collects every provider loaded by either build method and is never cleared, so repeated
     * loads add duplicates. Click tracking receives this whole list.
     */
    private var providers: ArrayList<BaseProvider> = arrayListOf()

    /**
     * Puts a SpacerLargeItem between neighbouring items but not after the last one. For example, 3
     * items give 5 entries, 1 item gives 1 entry, and an empty list stays empty.
     */
    private fun withDividers(items: List<Diffable<*>>): List<Diffable<*>> =
            ArrayList<Diffable<*>>().also { list -> items.forEachIndexed { i, o ->
                list += o; if (i != items.size - 1) list += SpacerLargeItem() } }


    /**
     * An empty alias selects the top-level list with its top and bottom spacers. Any other alias
     * loads that catalogue with dividers between the items.
     */
    private fun loadProvidersFor(it: String) =
            if (it.isEmpty()) model.getAllProviders().map(::buildTopList)
            else model.getProvidersByCatalog(it).map(::buildCatalogList)

    /**
     * Output is Spacer(20), then the providers, then Spacer(32). Two providers give 4 entries.
     */
    private fun buildTopList(it: List<BaseProvider>): ArrayList<Diffable<*>> {
        providers.addAll(it)
        return arrayListOf<Diffable<*>>().also { list ->
            list.add(Spacer(20))
            list.addAll(it)
            list.add(Spacer(32))
        }
    }

    private fun buildCatalogList(it: List<BaseProvider>): ArrayList<Diffable<*>> {
        providers.addAll(it)
        return arrayListOf<Diffable<*>>().also { list ->
            list.addAll(withDividers(it))
            list.add(Spacer(32))
        }
    }

    /**
     * Tracking runs before the view call and receives the accumulated providers list along with
     * the clicked id.
     */
    private fun showProvider(provider: BaseProvider) {
        ProviderClickTracker.trackProviderClick(provider.id,providers)
        mView.showProviders(provider)
    }

    private fun toSuccessState(it: ArrayList<Diffable<*>>) =
            ProvidersViewState(data = it, isLoading = false, error = null)

    private fun toErrorState(error: Throwable) = ProvidersViewState(data = null, isLoading = false, error = error)

    /**
     * A null alias from the view falls back to the intent's no-argument constructor.
     */
    private fun requestSearch() = mView.getCatalogAlias()?.let { sendIntent(CatalogAliasProvider(it)) } ?: sendIntent(CatalogAliasProvider())


    override fun bindActions() {
        // onErrorReturn turns the first failure into an error state and then completes this
        // stream. After that, later alias intents produce no new states.
        val topProviders = bindAction(CatalogAliasProvider::class.java).flatMap { it.events() }.flatMap(::loadProvidersFor).map(::toSuccessState).onErrorReturn(::toErrorState)
        bindAction(ProviderItemProvider::class.java).flatMap { it.events() }.subscribe(::showProvider)
        // scan starts from the loading state, so it is the first state emitted. Later loads do not
        // emit a loading state again.
        mergeActions(topProviders.scan(loadingState()) { previous, partial -> mergeState(previous, partial) }.observeOn(AndroidSchedulers.mainThread()))
    }


    override fun onFirstViewBound() {
        super.onFirstViewBound()
        ProviderClickTracker.trackOpenPage()
    }

    private fun loadingState() =
            ProvidersViewState(emptyList(), true, null)

    /**
     * previousState is ignored, so every partial state fully replaces the previous one.
     */
    private fun mergeState(previousState: ProvidersViewState, partialState: ProvidersViewState) =
            ProvidersViewState(
                    data = partialState.data,
                    isLoading = partialState.isLoading,
                    error = partialState.error)

    /**
     * This is the initial load. Without it, no state after loading is produced until some other
     * code sends an alias intent.
     */
    override fun onInit() {
        requestSearch()
    }


    /**
     * The intent is routed by bindActions to showProvider.
     */
    fun onProviderClicked(provider: BaseProvider) = sendIntent(ProviderItemProvider(provider))
}
