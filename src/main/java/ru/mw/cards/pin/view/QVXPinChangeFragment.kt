/*
 * Shows the PIN change flow as a RecyclerView list built from the presenter's PinListState. Each
 * state passed to accept sets the progress dialog, shows any error, or otherwise diffs the new
 * rows against the adapter's current items and dispatches the changes. Rows map to holders by
 * their data class through delegates registered in onCreateView, which must run before states
 * arrive. clearPin opens the final screen and finishes this activity.
 */
package ru.mw.cards.pin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pinchange.PinChangeRetainer
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.cards.pin.finalscreen.view.QVXFinalActivity
import ru.mw.cards.pin.presenter.PinChangePresenter
import ru.mw.cards.pin.presenter.PinListState
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.main.util.MainDiffUtils
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.view.ProgressBarFragment

class QVXPinChangeFragment : QiwiPresenterControllerFragment<PinChangeRetainer, PinChangePresenter>(), PinView2 {

    private var progressFragment: ProgressBarFragment? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Last requested progress state, so repeated calls with the same value do nothing.
     */
    private var progressShown: Boolean = false

    val adapter = AwesomeAdapter<Diffable<*>>()

    private fun setProgressVisible(visible: Boolean) {
        if (progressShown == visible) return
        progressShown = visible
        if (visible) {
            // The dialog fragment is created once and reused for later shows.
            if (progressFragment == null) {
                progressFragment = ProgressBarFragment.newInstance(true)
            }
            // Avoids showing a dialog that is already added.
            if (!progressFragment!!.isAdded) {
                progressFragment!!.show(activity!!.supportFragmentManager, ProgressBarFragment.TAG)
            }
        } else {
            // After recreation the field is empty, so a dialog still on screen is found by its
            // tag; if there is none, there is nothing to hide.
            if (progressFragment == null) {
                if (fragmentManager!!.findFragmentByTag(ProgressBarFragment.TAG) == null) return
                progressFragment = activity!!.supportFragmentManager.findFragmentByTag(ProgressBarFragment.TAG) as ProgressBarFragment
            }
            // Dismisses even after state is saved, so hiding doesn't throw when a state arrives
            // late.
            progressFragment!!.dismissAllowingStateLoss()
        }
    }

    /**
     * Starts the final screen, then finishes the host activity so back doesn't return to this
     * flow.
     */
    override fun clearPin() {
        QVXFinalActivity.start(activity!!)
        activity!!.finish()
    }

    override fun accept(viewState: PinListState) {
        // Progress follows isLoading first; an error below forces it off even if loading is still
        // set.
        setProgressVisible(viewState.isLoading)
        // A state with neither data nor error changes nothing else; data together with an error
        // counts as an error and the list is left as is.
        if (viewState.data == null || viewState.error != null) {
            if (viewState.error != null) {
                setProgressVisible(false)
                showError(viewState.error)
            }
        } else {
            // Both lists are copied, and the old snapshot is taken before replaceItems changes the
            // adapter's items, so the diff compares the real before and after.
            val listData = ArrayList(viewState.data)
            val oldList = ArrayList(adapter.items)
            val diffResult = DiffUtil.calculateDiff(MainDiffUtils(oldList, listData))
            // Items are replaced before dispatching so the adapter already holds the new list when
            // notified.
            adapter.replaceItems(viewState.data)
            diffResult.dispatchUpdatesTo(adapter)

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        val view = inflater.inflate(R.layout.qvx_pin_change, null)
        recyclerView = view.findViewById(R.id.recycler) as RecyclerView
        // Each delegate pairs a row data class with its layout and a holder factory; these classes
        // are the row kinds a state can show.
        adapter.addLayoutDelegate(TitleData::class.java,
                { view, parent -> createTitleHolder(view, parent) },
                R.layout.qvx_title)
        adapter.addLayoutDelegate(DescriptionData::class.java,
                { view, parent -> createDescriptionHolder(view, parent) },
                R.layout.qvx_description)
        adapter.addLayoutDelegate(PinData::class.java,
                { view, parent -> createPinHolder(view, parent) },
                R.layout.qvx_pin)
        adapter.addLayoutDelegate(SmsCodeData::class.java,
                { view, parent -> createSmsHolder(view, parent) },
                R.layout.qvx_sms_code)
        adapter.addLayoutDelegate(HintData::class.java,
                { view, parent -> createHintHolder(view, parent) },
                R.layout.qvx_hint)
        adapter.addLayoutDelegate(SeparatorItem::class.java,
                { view, parent -> createSpaceSeparatorHolder(view, parent) },
                R.layout.space_separator_holder)
        adapter.addLayoutDelegate(ButtonData::class.java,
                { view, parent -> createNextButtonHolder(view, parent) },
                NextButtonHolder.LAYOUT_ID)
        recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        return view
    }

    private fun showError(error: Throwable?) {
        errorResolver.resolveIfNotShown(error, fragmentManager)
    }

    private fun createTitleHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return TitleHolder(view, parent)
    }

    private fun createDescriptionHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return DescriptionHolder(view, parent)
    }

    private fun createPinHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return PinHolder(view, parent)
    }

    private fun createSmsHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return SmsHolder(view, parent)
    }

    private fun createHintHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return HintHolder(view, parent)
    }

    private fun createSpaceSeparatorHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return SpaceSeparatorHolder(view, parent)
    }

    private fun createNextButtonHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return NextButtonHolder(view, parent)
    }

    /**
     * Builds the component by binding a CardScopeHolder for the authenticated application and
     * taking its presenter subcomponent.
     */
    override fun onCreateNonConfigurationComponent(): PinChangeRetainer {
        return CardScopeHolder(AuthenticatedApplication.from(context)).bind().getPresenterSubcomponent()
    }

    companion object {
        fun newInstance(): QVXPinChangeFragment {
            return QVXPinChangeFragment().apply {
                // A retained instance keeps this fragment, with its adapter and progress flag,
                // across configuration changes.
                retainInstance = true
            }
        }

    }
}
