/*
 * Renders the limits list and forwards user actions to VelteFenPresenter. Presenter states arrive
 * in accept, which shows placeholder rows while loading and otherwise diffs the new list into
 * AwesomeAdapter. Each row data class is paired with its holder and layout in onViewCreated. A row
 * tap logs analytics and dispatches LimitTypeSelected; the presenter answers with
 * showLimitConfiguration, and an OK result from that screen dispatches LoadLimits to reload.
 * Dependencies come from a component built from the account scope, and resolved errors close the
 * host activity.
 */
package ru.mw.velteFen.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import limits.LimitsComponent
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.databinding.FragmentLimitsPersonalBinding
import ru.mw.error.ErrorResolver
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.limits.configuration.view.LimitConfigurationActivity
import ru.mw.main.util.MainDiffUtils
import ru.mw.velteFen.LimitsAnalytics
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.velteFen.presenter.VelteFenPresenter
import ru.mw.velteFen.view.holder.LimitData
import ru.mw.velteFen.view.holder.LimitSeparatorData
import ru.mw.velteFen.view.holder.LimitSeparatorHolder
import ru.mw.velteFen.view.holder.NoLimitToShow
import ru.mw.velteFen.view.holder.NoLimitToShowHolder
import ru.mw.velteFen.view.holder.PersonalLimitHolder
import ru.mw.velteFen.view.holder.PersonalLimitRedesignHolder
import ru.mw.velteFen.view.holder.VelteFenMotivationBannerHolder
import ru.mw.velteFen.view.holder.PersonalTurnoverLimitHolder
import ru.mw.velteFen.view.holder.VelteFenMotivationBannerData
import ru.mw.profile.view.holder.Separator
import ru.mw.profile.view.holder.SeparatorData
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class VelteFenFragment : QiwiPresenterControllerFragment<LimitsComponent, VelteFenPresenter>(), VelteFenView {

    @javax.inject.Inject
    lateinit var analytics: LimitsAnalytics

    /**
     * Binds to the view already inflated in onCreateView.
     */
    private val binding: FragmentLimitsPersonalBinding by viewBinding(FragmentLimitsPersonalBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    val adapter: AwesomeAdapter<Diffable<*>> = AwesomeAdapter()

    /**
     * Registering in a property initializer happens before the fragment starts, as the result API
     * requires. Only an OK result reloads; a cancel leaves the list as it is.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            presenter.dispatch(VelteFenView.LoadLimits)
        }
    }

    companion object {
        @JvmField
        val TAG = "PERSONAL_LIMITS_FRAGMENT_TAG"

        /**
         * The fragment is retained across configuration changes, so the adapter field and
         * presenter outlive each view.
         */
        fun create(): VelteFenFragment = VelteFenFragment()
                .also { it.retainInstance = true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each data class the presenter emits needs an entry here, including LimitSeparatorData
        // for the spacers that insertSeparators adds.
        adapter.addLayoutDelegate(LimitData::class.java, ::createLimitHolder, R.layout.item_limit_personal)
        adapter.addLayoutDelegate(PersonalLimitRedesignHolder.RedesignLimitData::class.java, ::createRedesignLimitHolder, R.layout.item_redesign_limit_personal)
        adapter.addLayoutDelegate(PersonalTurnoverLimitHolder.TurnoverLimitData::class.java, ::createTurnoverLimitHolder, R.layout.item_turnover_limit_personal)
        adapter.addLayoutDelegate(VelteFenMotivationBannerData::class.java, ::createMotivationBannerHolder, R.layout.actual_limits_banner)
        adapter.addLayoutDelegate(SeparatorData::class.java, ::createSeparatorHolder, R.layout.separator)
        adapter.addLayoutDelegate(LimitSeparatorData::class.java, ::createLimitSeparatorHolder, R.layout.limit_separator)
        adapter.addLayoutDelegate(NoLimitToShow::class.java, ::createNoLimitHolder, NoLimitToShowHolder.layoutId)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false)
    }

    override fun onDestroyView() {
        // The retained fragment keeps the adapter, so detaching it lets the destroyed RecyclerView
        // be released.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun createSeparatorHolder(itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return Separator(itemView, parent)
    }

    private fun createLimitSeparatorHolder(itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return LimitSeparatorHolder(itemView, parent)
    }

    private fun createNoLimitHolder(itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        // Tapping this row opens identification and closes the screen.
        return NoLimitToShowHolder(itemView, parent) { openIdentification() }
    }

    private fun createLimitHolder(itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        // Each limit row holder logs the click and then dispatches the selected type, which the
        // presenter turns into a configuration screen.
        return PersonalLimitHolder(itemView, parent) { type ->
            analytics.trackLimitButtonClick(type)
            presenter.dispatch(VelteFenView.LimitTypeSelected(type))
        }
    }

    private fun createRedesignLimitHolder(itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return PersonalLimitRedesignHolder(itemView, parent) { type ->
            analytics.trackLimitButtonClick(type)
            presenter.dispatch(VelteFenView.LimitTypeSelected(type))
        }
    }

    private fun createTurnoverLimitHolder(itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        // The first callback handles a limit tap like the other rows. The trailing lambda logs a
        // details click and opens an external page.
        return PersonalTurnoverLimitHolder(
                itemView,
                parent,
                { type ->
                    analytics.trackLimitButtonClick(type)
                    presenter.dispatch(VelteFenView.LimitTypeSelected(type))
                }
        ) {
            analytics.trackDetailsButtonClick()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://promo.example/better_cards")))
        }
    }

    private fun createMotivationBannerHolder(itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return VelteFenMotivationBannerHolder(itemView, parent) { url, id ->
            analytics.trackBannerClick(id)
            // The extra tells the target screen where it was opened from.
            startActivity(Intent(Intent.ACTION_VIEW, url).putExtra("starts_from", "Лимиты в профиле"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_limits_personal, container, false)
    }

    /**
     * Builds two loading turnover rows of UNKNOWN type, each after a 20 spacer, so the placeholder
     * matches the spacing of loaded turnover rows.
     */
    private fun buildPlaceholderItems(): List<Diffable<*>> {
        val type = LimitType.UNKNOWN
        return listOf(
                LimitSeparatorData(20),
                PersonalTurnoverLimitHolder.TurnoverLimitData(type, loading = true),
                LimitSeparatorData(20),
                PersonalTurnoverLimitHolder.TurnoverLimitData(type, loading = true)
        )
    }

    override fun accept(viewState: LimitsState) {
        // While loading, the list is replaced with placeholders and fully refreshed, then the
        // method returns early, so an error in a loading state is not resolved.
        if (viewState.isLoading) {
            adapter.setItems(buildPlaceholderItems())
            adapter.notifyDataSetChanged()
            return
        }
        val list = viewState.data
        if (list != null) {
            // Both lists are copied so the diff compares fixed snapshots. setItems runs before
            // dispatchUpdatesTo so the adapter already holds the new items when the notifications
            // arrive.
            val result = DiffUtil.calculateDiff(
                    MainDiffUtils(ArrayList(adapter.items), ArrayList(list))
            )
            adapter.setItems(list)
            result.dispatchUpdatesTo(adapter)
        }
        // This is reached even when data is null, so an error-only state still reaches the
        // resolver.
        if (viewState.error != null) {
            errorResolver.resolveThrowable(viewState.error)
        }
    }

    override fun openIdentification() {
        // Opens identification through a deep link with a source extra, then finishes the host
        // activity.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://identification/status"))
                .putExtra("IDENTIFICATION_NAV_SOURCE", "Персональные лимиты"))
        activity?.finish()
    }

    override fun showLimitConfiguration(limitConfigurationData: LimitConfigurationData) {
        // Launching through the result launcher means a confirmed change reloads the limits.
        activityResultLauncher.launch(LimitConfigurationActivity.createIntent(requireContext(), limitConfigurationData))
    }

    override fun onCreateNonConfigurationComponent(): LimitsComponent {
        // The component is built from the account-scoped holder and injects this fragment's
        // fields, including analytics.
        val component = (requireActivity().application as AuthenticatedApplication)
                .accountScopeHolder
                .limitsComponent()
                .build()
        component.inject(this)
        return component;
    }

    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        return super.errorResolverBuilder()
            .setListener { closeOnError(it) }
    }

    private fun closeOnError(view: View) {
        activity?.finish()
    }
}
