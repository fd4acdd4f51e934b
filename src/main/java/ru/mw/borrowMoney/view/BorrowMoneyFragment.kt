/*
 * Renders BorrowMoneyPresenter states in a RecyclerView and forwards user input back to the
 * presenter. The adapter maps each item class built by MfoSourcesUseCase to a holder and layout.
 * accept picks one of three displays: an error panel through the error resolver, a single
 * placeholder while loading, or the diffed list. The help menu item, provider taps and the refresh
 * button each call into the presenter, which answers with new states or with showDescriptionModal
 * and openUrl.
 */
package ru.mw.borrowMoney.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.borrowmoney.di.BorrowMoneyComponent
import app.tile.ImageTextTileItem
import app.tile.TileImageTextDescription
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter.BorrowMoneyViewState
import ru.mw.borrowMoney.view.holder.TileImageTextDescriptionHolder
import ru.mw.borrowMoney.view.modal.BorrowMoneyModalFragment
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.view.holders.GreyShortSeparatorHolder
import ru.mw.cards.list.view.holders.InitialRectanglePlaceholderHolder
import ru.mw.cards.list.view.holders.RoundFooterHolder
import ru.mw.cards.list.view.holders.RoundHeaderHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.databinding.FragmentBorrowMoneyBinding
import ru.mw.error.ErrorResolver
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.main.util.MainDiffUtils
import ru.mw.utils.ui.ValueCallback
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable

class BorrowMoneyFragment : QiwiPresenterControllerFragment<BorrowMoneyComponent, BorrowMoneyPresenter>(), BorrowMoneyView {

    companion object {
        fun newInstance(): BorrowMoneyFragment {
            val fragment = BorrowMoneyFragment()
            // With retainInstance, the fragment object survives configuration changes, and so does
            // its adapter with the delegates registered in init.
            fragment.retainInstance = true
            return fragment
        }
    }

    /**
     * The binding reads the fragment's view, so it is usable only after onCreateView has returned
     * that view.
     */
    private val binding: FragmentBorrowMoneyBinding by viewBinding()

    private val adapter: AwesomeAdapter<Diffable<*>> = AwesomeAdapter()

    /**
     * Every item class that toViewState or accept puts in the list has a delegate here, including
     * FooterItem for the loading placeholder.
     */
    init {
        with (adapter) {
            adapter.addLayoutDelegate(
                    TileImageTextDescription::class.java,
                    { view, parent -> TileImageTextDescriptionHolder(view, parent, ValueCallback {
                        // A tile tap passes its organization to the presenter, which records the
                        // tap and opens the link.
                        presenter.selectMfoSource(it)
                    }) },
                    R.layout.tile_image_text_description_layout
            )
            addLayoutDelegate(
                    SeparatorItem::class.java,
                    { view, parent -> SpaceSeparatorHolder(view, parent) },
                    R.layout.space_separator_holder
            )
            // ImageTextTileItem reuses the separator holder but with the white layout, not the
            // space layout used by SeparatorItem.
            addLayoutDelegate(
                    ImageTextTileItem::class.java,
                    { view, parent -> SpaceSeparatorHolder(view, parent) },
                    R.layout.white_separator_holder
            )
            addLayoutDelegate(
                    StringKeyItem::class.java,
                    { view, parent -> RoundHeaderHolder(view, parent) },
                    R.layout.round_header_holder
            )
            addLayoutDelegate(
                    StringIdItem::class.java,
                    { view, parent -> RoundFooterHolder(view, parent) },
                    R.layout.round_footer_holder
            )
            addLayoutDelegate(
                    SpacerLargeItem::class.java,
                    { view, parent -> GreyShortSeparatorHolder(view, parent) },
                    R.layout.grey_very_short_separator_holder
            )
            addLayoutDelegate(
                    FooterItem::class.java,
                    { view, parent -> InitialRectanglePlaceholderHolder(view, parent) },
                    R.layout.initial_borrow_money_placeholder_holder)
        }
    }

    /**
     * The diff must be computed before replaceItems, while adapter.items still holds the old list.
     * Dispatching after the swap lets the adapter report only the changed positions instead of
     * redrawing everything.
     */
    private fun showItems(data: List<Diffable<*>>) {
        val diff = DiffUtil.calculateDiff(
                MainDiffUtils(
                    ArrayList(adapter.items),
                    ArrayList(data)
        ))
        adapter.replaceItems(data)
        diff.dispatchUpdatesTo(adapter)
    }

    override fun showDescriptionModal() {
        val fragment = BorrowMoneyModalFragment()
        // The fixed tag names the modal in the fragment manager.
        fragment.show(requireFragmentManager(), modalTag)
    }

    override fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_DOCUMENT together with MULTIPLE_TASK opens each link as its own task. NO_HISTORY
        // drops the opened activity once the user leaves it, so coming back lands on this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // onOptionsItemSelected matches item id 0 to open the description. The menu appears only
        // because onCreateView calls setHasOptionsMenu(true).
        val item = menu.add(0, 0, 0, "Описание")
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setIcon(R.drawable.ic_help)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_borrow_money, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            0 -> {
                presenter.showDescription()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        // Refresh sends a new load action, and its states come back through accept.
        binding.refreshButton.setOnClickListener { presenter.loadMfoSources() }
    }

    /**
     * Branch order matters: an error wins over loading and data. Because mergeState keeps old data
     * during a reload, a loading state shows the placeholder instead of the previous list. On an
     * error, the list is left as it is here, and the resolver callback hides it.
     */
    override fun accept(viewState: BorrowMoneyViewState) {
        val error: Throwable? = viewState.error
        val items: List<Diffable<*>>? = viewState.data
        if (error != null) {
            errorResolver.resolveThrowable(error)
        } else if (viewState.isLoading) {
            showItems(listOf(FooterItem()))
        } else if (items != null) {
            showItems(items)
            // This undoes what the error callback did after a failed load.
            binding.recyclerView.visibility = View.VISIBLE
            binding.errorLoadingContainer.visibility = View.GONE
        }
    }

    override fun onCreateNonConfigurationComponent(): BorrowMoneyComponent {
        return AuthenticatedApplication.from(context)
                .getAccountScopeHolder()
                .borrowMoneyComponent()
                .build()
    }

    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        // On a resolved error, the message goes into errorText and the error panel replaces the
        // list until a later state with data arrives.
        return super.errorResolverBuilder()
                .setCallback { e, context ->
                    binding.errorText.text = e.getMessage(context.applicationContext)
                    binding.recyclerView.visibility = View.GONE
                    binding.errorLoadingContainer.visibility = View.VISIBLE
                }
    }
}
