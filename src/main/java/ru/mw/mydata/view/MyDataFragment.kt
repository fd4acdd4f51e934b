/*
 * Shows the personal data screen as one RecyclerView list driven by a presenter. The presenter
 * pushes PersonalDataScreenState objects into accept, which updates the pull-to-refresh spinner,
 * diffs the new item list into the adapter and shows any error. Carousel button and retry rows
 * turn taps into intents passed to presenter.dispatch, while pull-to-refresh calls
 * presenter.requestData directly. The presenter navigates back through the open* methods. The
 * binding is only touched from onViewCreated onward, after onCreateView has inflated the layout.
 */
package ru.mw.mydata.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import di.MyDataComponent
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.databinding.FragmentMyDataBinding
import ru.mw.email.view.EmailInfoActivity
import ru.mw.email.view.EnterEmailActivity
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.main.util.MainDiffUtils
import ru.mw.mydata.presenter.MyDataPresenter
import ru.mw.mydata.presenter.PersonalDataScreenState
import ru.mw.mydata.view.holder.MyDataTitleHolder
import ru.mw.mydata.view.holder.PersonalDataCarouselViewHolder
import ru.mw.mydata.view.holder.PersonalPlaceholderHolder
import ru.mw.mydata.view.holder.RetryDownloadHolder
import ru.mw.nickname.info.view.NicknameInfoActivity
import ru.mw.profile.view.holder.ImageButtonData
import ru.mw.profile.view.holder.ImageButtonWithProgressHolder
import ru.mw.profile.view.holder.Separator
import ru.mw.profile.view.holder.SeparatorData
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import personaldata.CarouselItem
import personaldata.PlaceholderItem
import personaldata.RetryItem

class MyDataFragment : QiwiPresenterControllerFragment<MyDataComponent, MyDataPresenter>(), MyDataView {

    private val binding: FragmentMyDataBinding by viewBinding()
    /**
     * One adapter for every row type; the init block tells it which holder and layout to use for
     * each item class.
     */
    private val adapter = AwesomeAdapter<Diffable<*>>()

    /**
     * Each registration maps an item class to a holder factory and layout, so an item whose class
     * has no entry here has no holder to render it.
     */
    init {
        adapter.addLayoutDelegate(ImageButtonData::class.java, this::createImageButtonHolder, R.layout.image_button_with_arrow)
        adapter.addLayoutDelegate(SeparatorItem::class.java, this::createSpaceSeparatorHolder, R.layout.space_separator_holder)
        adapter.addLayoutDelegate(PersonalDataScreenState.TitleItem::class.java, this::createTitleHolder, R.layout.my_data_title)
        // The fragment is passed in explicitly so the holder's click callback reaches the
        // presenter through this fragment instance.
        adapter.addLayoutDelegate(CarouselItem::class.java, { v, g -> createCarouselHolder(this, v, g) }, R.layout.my_data_horizontal_recycler)
        adapter.addLayoutDelegate(SeparatorData::class.java, this::createSeparatorHolder, R.layout.separator)
        adapter.addLayoutDelegate(PlaceholderItem::class.java, this::createPlaceholderHolder, R.layout.personal_data_placeholder)
        adapter.addLayoutDelegate(RetryItem::class.java, { v, g -> createRetryHolder(this, v, g) }, R.layout.personal_data_retry_download)
    }

    // The state may only stop the refresh indicator, never start it
    private fun updateRefreshing(refreshing: Boolean) {
        // Example: user pulled to refresh (true) and state still loading (true) gives true; once
        // loading is false it becomes false; if not already spinning it stays false even while
        // loading.
        binding.swipeRefreshLayout.isRefreshing = (binding.swipeRefreshLayout.isRefreshing && refreshing)
    }

    override fun openLink(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Tags the opened link with this screen as its navigation source.
        intent.putExtra("IDENTIFICATION_NAV_SOURCE", "Мои данные")
        startActivity(intent)
    }

    override fun openEnterEmail() {
        val intent = Intent(
                context,
                EnterEmailActivity::class.java
        )
        // Asks the email activity to begin at its enter-email step.
        intent.putExtra("EXTRA_STEP", "ENTER_EMAIL")
        startActivity(intent)
    }

    override fun openNicknameInfo() {
        NicknameInfoActivity.start(requireContext())
    }

    override fun openEmailInfo() {
        startActivity(
                Intent(
                        context,
                        EmailInfoActivity::class.java
                )
        )
    }

    /**
     * A state with null data leaves the current list on screen, so loading or error states can
     * arrive without clearing rows.
     */
    override fun accept(viewState: PersonalDataScreenState) {
        updateRefreshing(viewState.isLoading)
        if (viewState.data != null) {
            // The diff compares the adapter's current items with the new list and is taken before
            // replaceItems swaps the list in; dispatching afterwards sends the insert, remove and
            // change notifications for the new data.
            val callback = MainDiffUtils(adapter.items, viewState.data!!)
            val result = DiffUtil.calculateDiff(callback)
            adapter.replaceItems(viewState.data)
            result.dispatchUpdatesTo(adapter)
        }
        // Each state carrying an error hands it to the resolver, which only shows it if it is not
        // already showing.
        viewState.error?.let { showError(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The list's own size does not depend on how many rows the adapter holds.
        binding.recyclerView.setHasFixedSize(true)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.amber_700)
        // Pull-to-refresh bypasses the intent stream and asks the presenter to reload data
        // directly.
        binding.swipeRefreshLayout.setOnRefreshListener { refresh(this) }
    }

    private fun showError(error: Throwable) {
        errorResolver.resolveIfNotShown(error, fragmentManager)
    }

    /**
     * The component comes from the authenticated account's scope, so this screen's dependencies
     * are tied to the current account.
     */
    override fun onCreateNonConfigurationComponent(): MyDataComponent =
            AuthenticatedApplication.get(context)
                    .accountScopeHolder
                    .profileBuilder()
                    .build()
                    .myDataComponent

    private fun createImageButtonHolder(view: View, viewGroup: ViewGroup) = ImageButtonWithProgressHolder(view, viewGroup)
    private fun createSpaceSeparatorHolder(view: View, viewGroup: ViewGroup) = SpaceSeparatorHolder(view, viewGroup)
    private fun createTitleHolder(view: View, viewGroup: ViewGroup) = MyDataTitleHolder(view, viewGroup)
    /**
     * Each carousel button tap is wrapped in a ButtonClickIntent carrying that button.
     */
    private fun createCarouselHolder(fragment: MyDataFragment, view: View, viewGroup: ViewGroup) = PersonalDataCarouselViewHolder(view, viewGroup, {
        fragment.presenter.dispatch(MyDataView.ButtonClickIntent(it))
    })

    private fun createSeparatorHolder(view: View, viewGroup: ViewGroup) = Separator(view, viewGroup)
    private fun createPlaceholderHolder(view: View, viewGroup: ViewGroup) = PersonalPlaceholderHolder(view, viewGroup)
    /**
     * A retry tap sends a fresh RetryDownloadIntent to the presenter.
     */
    private fun createRetryHolder(fragment: MyDataFragment, view: View, viewGroup: ViewGroup) =
            RetryDownloadHolder(view, viewGroup, { fragment.presenter.dispatch(MyDataView.RetryDownloadIntent()) })

    private fun refresh(fragment: MyDataFragment) {
        fragment.presenter.requestData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_my_data, container, false)

    companion object {
        fun newInstance() = MyDataFragment().apply {
            // Retaining the instance keeps the fragment object, with its adapter and
            // registrations, across configuration changes.
            setRetainInstance(true)
        }
    }
}
