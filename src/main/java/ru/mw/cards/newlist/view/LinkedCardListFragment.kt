/*
 * Shows linked cards from other banks in a pull-to-refresh list driven by NewListPresenter. The
 * presenter pushes view states into accept, which replaces the list, hands errors to the error
 * resolver, caches Masterpass data and shows or hides a progress dialog. User actions go back to
 * the presenter as events: a swipe reloads, a confirmed delete removes a card, and the add-card
 * button sends a retry event. Retrying is allowed only between onResume and onPause, and onRetry
 * opens the acquiring screen with the cached Masterpass data.
 */
package ru.mw.cards.newlist.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.AcquiringActivity
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.analytics.LinkedCardsAnalytics
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.DividerItem
import ru.mw.cards.list.presenter.item.LinkedCardItem
import ru.mw.cards.list.presenter.item.MasterpassItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.view.holders.GreyShortSeparatorHolder
import ru.mw.cards.list.view.holders.ImageButtonHolder
import ru.mw.cards.list.view.holders.InitialSingleCirclePlaceholderHolder
import ru.mw.cards.list.view.holders.LinkedCardTextAndImageHolder
import ru.mw.cards.list.view.holders.MasterpassHolder
import ru.mw.cards.list.view.holders.RoundFooterHolder
import ru.mw.cards.list.view.holders.RoundHeaderHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.cards.newlist.presenter.NewListPresenter
import ru.mw.databinding.FragmentLinkedCardListBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.view.ProgressBarFragment
import ru.mw.widget.MasterpassDialog
import app.text4.MasterpassInfo
import cards.di.NewCardListComponent

class LinkedCardListFragment : QiwiPresenterControllerFragment<NewCardListComponent, NewListPresenter>(),
        CardsMenuView {

    /**
     * Binds to the view returned by onCreateView instead of inflating one, so it is only usable
     * from onViewCreated on.
     */
    private val binding by viewBinding(FragmentLinkedCardListBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Last Masterpass data received. accept keeps the earlier value when a state carries none, and
     * while it is null a refresh asks the presenter for it again.
     */
    private var cardData: MasterpassInfo? = null
    /**
     * Assigned in onViewCreated; accept writes to it, so the view must exist before any state
     * arrives.
     */
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private val analytics = LinkedCardsAnalytics()

    /**
     * Maps each item class the presenter may emit to a holder factory and a layout. A new item
     * type needs a delegate registered here.
     */
    private val adapter: AwesomeAdapter<Diffable<*>> = AwesomeAdapter<Diffable<*>>().apply {
        addLayoutDelegate(SpacerLargeItem::class.java, { parent, res -> createGreySeparatorHolder(parent, res) }, R.layout.grey_short_separator_holder)
        addLayoutDelegate(StringIdItem::class.java, { parent, res -> createRoundFooterHolder(parent, res) }, R.layout.round_footer_holder)
        addLayoutDelegate(StringKeyItem::class.java, { parent, res -> createRoundHeaderHolder(parent, res) }, R.layout.round_header_holder)
        addLayoutDelegate(SeparatorItem::class.java, { parent, res -> createSpaceSeparatorHolder(parent, res) }, R.layout.space_separator_holder)
        addLayoutDelegate(LinkedCardItem::class.java, { parent, res -> createLinkedCardHolder(parent, res) }, R.layout.linked_card_text_and_image_holder)
        addLayoutDelegate(DividerItem::class.java, { parent, res -> createPlaceholderHolder(parent, res) }, R.layout.initial_single_circle_placeholder_holder)
        addLayoutDelegate(CardActionItem::class.java, { parent, res -> createImageButtonHolder(parent, res) }, R.layout.image_button_holder)
        addLayoutDelegate(MasterpassItem::class.java, { parent, res -> createMasterpassHolder(parent, res) }, R.layout.cards_masterpass)
    }

    private fun createSpaceSeparatorHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return SpaceSeparatorHolder(parent, res)
    }

    private fun createLinkedCardHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return LinkedCardTextAndImageHolder(parent, res) { onDeleteCardClick(it) }
    }

    private fun onDeleteCardClick(data: LinkedCardItem) {
        // The click is reported right away, whatever the user then answers in the dialog.
        confirmDelete(data.cardId)
        analytics.sendButtonClick("Удалить")
    }

    private fun createPlaceholderHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return InitialSingleCirclePlaceholderHolder(parent, res)
    }

    private fun createImageButtonHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return ImageButtonHolder(parent, res) { onAddCardClick(it) }
    }

    private fun onAddCardClick(item: CardActionItem) {
        // The item is not read; adding a card goes through the presenter's retry event.
        presenter.sendRetryEvent()
        analytics.sendButtonClick("Добавить карту")
    }

    private fun createGreySeparatorHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return GreyShortSeparatorHolder(parent, res)
    }

    private fun createRoundFooterHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return RoundFooterHolder(parent, res)
    }

    private fun createMasterpassHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return MasterpassHolder(parent, res, { onMasterpassClick(it) })
    }

    private fun createRoundHeaderHolder(parent: View, res: ViewGroup): ViewHolder<out Diffable<*>> {
        return RoundHeaderHolder(parent, res)
    }

    /**
     * Change animations are off, additions and moves are instant, and removals and changes take
     * 100 ms.
     */
    private fun createItemAnimator(): DefaultItemAnimator {
        val animator = DefaultItemAnimator()
        animator.supportsChangeAnimations = false
        animator.addDuration = 0
        animator.removeDuration = 100
        animator.moveDuration = 0
        animator.changeDuration = 100
        return animator
    }

    override fun onCreateNonConfigurationComponent(): NewCardListComponent {
        // The component comes from the same card scope the host activity binds.
        return CardScopeHolder(AuthenticatedApplication.from(requireContext()))
                .bind()
                .adsSubcomponent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_linked_card_list, container, false)
    }

    private fun onRefreshRequested() {
        // A reload is always sent. Masterpass data is requested only while none has been cached,
        // so a second swipe after it arrives sends just the reload.
        presenter.sendReloadEvent()
        if (cardData == null) {
            presenter.sendMasterpassEvent()
        }
    }

    /**
     * Asks before deleting: yes sends the remove event for this card id, and no dismisses the
     * dialog. The question text goes in a custom TextView body.
     */
    private fun confirmDelete(cardId: Long) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.delete_linked_card)
                .setPositiveButton(R.string.yes) { di: DialogInterface, i: Int -> onDeleteConfirmed(cardId, di, i) }
                .setNegativeButton(R.string.no) { di: DialogInterface, i: Int -> onDeleteCancelled(di, i) }
        val v = LayoutInflater.from(this.context).inflate(R.layout.dialog_text_view, null) as TextView
        v.setText(R.string.delete_linked_card_ques)
        builder.setView(v)
        val dialog = builder.create()
        // Applied to the built dialog before it is shown.
        Utils.wrapDialogContent(dialog)
        dialog.show()
    }

    private fun onDeleteConfirmed(cardId: Long, di: DialogInterface, i: Int) {
        // Only the card id is forwarded; the presenter's resulting state updates the list through
        // accept.
        presenter.sendRemoveCardEvent(cardId)
    }

    private fun onDeleteCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Retries are enabled only while the fragment is resumed and disabled again in onPause.
        presenter.setCanRetry(true)
    }

    override fun onPause() {
        super.onPause()
        presenter.setCanRetry(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefresh = binding.swipeRefreshLayout
        Utils.setRefreshColors(swipeRefresh, requireActivity(), intArrayOf(R.attr.pullToRefreshColor1, R.attr.pullToRefreshColor2, R.attr.pullToRefreshColor3, R.attr.pullToRefreshColor4))
        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
        binding.otherCardRecycler.adapter = adapter
        binding.otherCardRecycler.layoutManager = LinearLayoutManager(context)
        binding.otherCardRecycler.setHasFixedSize(true)
        binding.otherCardRecycler.itemAnimator = createItemAnimator()
        // Shows the presenter's initial state at once, before any accept call. The !! throws if
        // that state has no data list.
        submitList(presenter.buildInitialState().dataList!!)
    }

    fun submitList(list: List<Diffable<*>>) {
        // The whole list is swapped and redrawn, not diffed item by item.
        adapter.replaceItems(list)
        adapter.notifyDataSetChanged()
    }

    private fun showProgress(show: Boolean) {
        // Looked up by tag, so repeated show calls add no second dialog. While fragmentManager is
        // null nothing is added or found.
        var dialog: DialogFragment? = fragmentManager?.findFragmentByTag(ProgressBarFragment.TAG) as? ProgressBarFragment
        if (show) {
            if (dialog == null) {
                dialog = ProgressBarFragment.newInstance(true)

                fragmentManager?.let {
                    it.beginTransaction()?.add(dialog!!, ProgressBarFragment.TAG)?.commit()
                }
            }
        } else dialog?.dismiss()
    }

    private fun showMasterpassDialog() {
        // Does nothing until Masterpass data has arrived through accept.
        cardData?.let {
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            MasterpassDialog.show(fragmentManager, it)
        }
    }

    private fun onMasterpassClick(v: Void?) {
        showMasterpassDialog()
        analytics.sendButtonClick("Masterpass")
    }

    override fun onRetry() {
        // The cached data may still be null here; the request code is 32.
        startActivityForResult(AcquiringActivity.createIntent(cardData), 32)
    }

    override fun accept(viewState: NewListPresenter.ViewState) {
        // Only the fields present are applied. For example, a state with isLoading true and no
        // list keeps the current list and shows the progress dialog.
        viewState.dataList?.let { submitList(it) }
        viewState.error?.let { errorResolver.resolveThrowable(it) }
        cardData = viewState.masterpassData ?: cardData
        showProgress(viewState.isLoading)
        // Cleared on every state, so the swipe spinner stops once any answer arrives; loading is
        // shown by the dialog instead.
        swipeRefresh.isRefreshing = false
    }

    companion object {

        fun newInstance(): LinkedCardListFragment {
            val fragment = LinkedCardListFragment()
            // The instance is kept across configuration changes instead of being rebuilt.
            fragment.retainInstance = true
            return fragment
        }
    }
}
