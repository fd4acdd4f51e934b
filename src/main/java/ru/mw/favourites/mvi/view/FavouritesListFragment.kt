/*
 * Shows the favourites in a pull-to-refresh RecyclerView and turns user input into
 * presenter.dispatch actions. accept renders each FavouriteListState: it diffs new items into the
 * adapter, toggles the empty-state block, stops the refresh spinner and passes errors on. The
 * other FavouritesView methods navigate, opening the provider list, a favourite's payment screen
 * or the blocked-favourite dialog. A FavouritesComponent built from the account scope supplies the
 * presenter's dependencies.
 */
package ru.mw.favourites.mvi.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.favourites.FavouriteListEntity
import app.favourites.FavouriteListPlaceholderItem
import app.favourites.FavouriteNotFoundItem
import app.favourites.ScheduleState
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.PaymentActivity
import ru.mw.ProvidersListActivity
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.databinding.FragmentFavouritesListBinding
import ru.mw.favourites.mvi.presenter.FavouritesListPresenter
import ru.mw.favourites.mvi.view.helper.FavouriteListAnimator
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.main.util.MainDiffUtils
import ru.mw.main.util.SwipeItemTouchHelperSubstrate
import ru.mw.repositories.favourites.FavouritesComponent
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

/** The saved payments list of FavouritesListActivity (activity_favourites_list). */
class FavouritesListFragment : QiwiPresenterControllerFragment<FavouritesComponent, FavouritesListPresenter>(), FavouritesView {

    /**
     * Bound to the view returned by onCreateView, so it may be read only from onViewCreated until
     * that view is destroyed.
     */
    private val binding: FragmentFavouritesListBinding by viewBinding()
    /**
     * Built with the fragment, before any view or presenter exists. The click lambda reads
     * presenter only when an item fires, so no presenter is needed at construction.
     */
    private val adapter = AwesomeAdapter<Diffable<*>>().apply {
        addLayoutDelegate(FavouriteListEntity::class.java, { v, g -> FavouriteListItemHolder(v, g) { presenter.dispatch(it) } }, R.layout.favourite_list_item)
        addLayoutDelegate(FavouriteListPlaceholderItem::class.java, ::FavouritePlaceholderHolder, R.layout.favourite_list_placeholder)
        // Empty-search rows bind no data, so a plain ViewHolder is enough.
        addLayoutDelegate(FavouriteNotFoundItem::class.java, { v, g -> ViewHolder<Diffable<*>>(v, g) }, R.layout.favourite_list_empty_search)
        addLayoutDelegate(SeparatorItem::class.java, ::SpaceSeparatorHolder, R.layout.space_separator_holder)
    }

    /**
     * Inflated with attach false; the fragment framework adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_favourites_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = FavouriteListAnimator()
        SwipeItemTouchHelperSubstrate(SwipeItemTouchHelperSubstrate.Callback()).attachRecyclerView(binding.recyclerView)
        binding.swipeRefresh.setColorSchemeResources(R.color.amber_700)
        // Pull-to-refresh dispatches ReloadAction with true; accept clears the spinner once a
        // state arrives with isLoading false.
        binding.swipeRefresh.setOnRefreshListener { presenter.dispatch(FavouritesView.ReloadAction(true)) }
        binding.favInfoButton.setOnClickListener { presenter.dispatch(FavouritesView.CloseAction()) }
    }

    override fun onCreateNonConfigurationComponent(): FavouritesComponent =
            AuthenticatedApplication.get(context).accountScopeHolder.favouritesBuilder().build()

    override fun accept(viewState: FavouriteListState) {
        // The state may only stop the refresh indicator, never start it
        binding.swipeRefresh.isRefreshing = binding.swipeRefresh.isRefreshing && viewState.isLoading
        viewState.data?.let {
            // The diff must be taken against adapter.items before replaceItems swaps them in;
            // otherwise old and new lists would be the same and no changes would be dispatched. A
            // null data leaves the list untouched.
            val result = DiffUtil.calculateDiff(MainDiffUtils(adapter.items, it))
            adapter.replaceItems(it)
            result.dispatchUpdatesTo(adapter)
        }
        // The empty-state info shows only when the list is empty and nothing is loading, so it
        // stays hidden during a reload of an empty list.
        binding.infoContainer.visibility = if (viewState.emptyFavourites && !viewState.isLoading) View.VISIBLE else View.GONE
        viewState.error?.let { errorResolver.resolveIfNotShown(it, fragmentManager) }
    }

    override fun showFavourites() {
        startActivity(Intent(Intent.ACTION_VIEW, ProvidersListActivity.buildDefaultListUri()).putExtra("is_new_favourite", true))
    }

    override fun openFavourite(favourite: FavouriteListEntity, needsRefresh: Boolean) {
        // The id is converted with toLong for the intent builder.
        startActivity(PaymentActivity.newFavouriteEditIntent(favourite.id.toLong(), needsRefresh))
    }

    override fun showFavouriteDetails(favourite: FavouriteListEntity) {
        // Only an Inactive schedule state carries a user message; any other state passes null to
        // the dialog.
        val message = (favourite.state as? ScheduleState.Inactive)?.userMessage
        FavouriteBlockedDialog.show(parentFragmentManager, FavouriteBlockedDialog.FavouriteBlocked(favourite.id, favourite.logoUrl, message))
    }
}
