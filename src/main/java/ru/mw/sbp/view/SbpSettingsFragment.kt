/*
 * Shows the payment-system settings screen as a list driven by presenter view states. accept turns
 * the progress indicator on or off, passes errors to the error resolver and hands item lists to a
 * multi-type adapter. The adapter renders each item with a holder and layout chosen by the item's
 * class, and the holders' binders and actions send user events back through presenter.dispatch.
 * The view callbacks that the presenter calls each open another activity or dialog, or set the
 * host activity's result.
 */
package ru.mw.sbp.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.sbp.di.ReplenishComponent
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper.ErrorKind
import ru.mw.databinding.FragmentSbpSettingsBinding
import ru.mw.error.ErrorResolver
import ru.mw.fragments.ErrorDialog
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.sbp.analytics.SbpAnalytics
import ru.mw.sbp.c2b.subscriptionsList.view.SbpC2BSubscriptionsListActivity
import ru.mw.sbp.confirmationOutgoingSbp.view.OutgoingSbpConfirmationActivity
import ru.mw.sbp.defaultBank.view.SbpDefaultBankActivity
import ru.mw.sbp.di.SbpScopeHolder
import ru.mw.sbp.di.SbpSettingsScopeHolder
import ru.mw.sbp.identification.SbpIdentScreenType
import ru.mw.sbp.identification.SbpIdentificationActivity
import ru.mw.sbp.metomepull.view.SbpMe2MePullBanksActivity
import ru.mw.sbp.presenter.SbpSettingsPresenter
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import ru.mw.sbp.view.dialog.ChangeBankDialog
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.flexAdapter

class SbpSettingsFragment : QiwiPresenterControllerFragment<ReplenishComponent, SbpSettingsPresenter>(),
    SbpSettingsView {
    private val binding: FragmentSbpSettingsBinding by viewBinding()
    /**
     * The row binders and actions log their analytics events through this shared instance.
     */
    internal val analytics: SbpAnalytics = SbpAnalytics()

    /**
     * Each delegate pairs a class matcher, a holder factory and a layout for one item class. The
     * holders that need to send events get this fragment.
     */
    private val adapter = flexAdapter {
        addLayoutDelegate(
            LayoutDelegate(
                SwitchTypeMatcher,
                FlexHolderFactory(
                    SwitchHolderBinder(this@SbpSettingsFragment)
                ),
                R.layout.switch_holder
            )
        )

        addLayoutDelegate(
            LayoutDelegate(
                Me2MePullTypeMatcher,
                Me2MePullHolderFactory(this@SbpSettingsFragment),
                R.layout.title_with_subtitle_and_arrow
            )
        )

        addLayoutDelegate(
            LayoutDelegate(
                SubscriptionsListTypeMatcher,
                SubscriptionsListHolderFactory(this@SbpSettingsFragment),
                R.layout.title_subtitle_content_arrow
            )
        )

        addLayoutDelegate(
            LayoutDelegate(
                PlaceholderTypeMatcher, PlaceholderHolderFactory(EmptyPlaceholderBinder),
                R.layout.switch_placeholder_holder
            )
        )

        addLayoutDelegate(
            LayoutDelegate(
                LinkTypeMatcher,
                LinkHolderFactory(ChangeBankHolderBinder(this@SbpSettingsFragment)),
                R.layout.sbp_settings_link_change_bank
            )
        )
        addLayoutDelegate(
            LayoutDelegate(
                TextPlaceholderTypeMatcher,
                TextPlaceholderHolderFactory(TextPlaceholderBinder),
                R.layout.text_2_placeholder_holder
            )
        )
        addSpaceSeparator()
        // Rows count as the same item when their diffId values match, and as unchanged when their
        // hash codes match.
        useItemsComparator(SameDiffIdComparator)
        useContentsComparator(SameDiffHashComparator)
    }

    /**
     * For UNKNOWN_ERROR, shows a dialog with the throwable's message, or the info's own message
     * when that is null. The activity finishes when the dialog's listener fires. The general
     * listener set at the end also finishes the activity.
     */
    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder =
        super.errorResolverBuilder()
            .addHandler(
                { info, activity ->
                    val t = info.throwable
                    ErrorDialog.forMessageWithListener(t.message ?: info.getMessage(activity)) {
                        requireActivity().finish()
                    }
                            .show(activity.supportFragmentManager)
                },
                ErrorKind.UNKNOWN_ERROR
            )
            .setListener { requireActivity().finish() }

    /**
     * Applies each part of the state on its own. Progress always follows isLoading, a non-null
     * error goes to the resolver, and a non-null list replaces the adapter items. A null list
     * leaves the current rows on screen.
     */
    override fun accept(viewState: SbpSettingsViewState) {
        setProgressVisible(viewState.isLoading)

        viewState.error?.let { errorResolver.resolveThrowable(it) }

        viewState.data?.let { adapter.setItems(it) }
    }

    override fun onCloseClicked() {
        OutgoingSbpConfirmationActivity.start(requireContext())
    }

    override fun setLoading(loading: Boolean) {
        // Stores the flag as the host activity's result: true gives RESULT_OK and false gives
        // RESULT_CANCELED. A detached fragment sets nothing.
        activity?.setResult(if (loading) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }

    override fun showSuccessState() {
        SbpMe2MePullBanksActivity.start(requireContext())
    }

    override fun showEmptyState() {
        SbpDefaultBankActivity.start(requireContext())
    }

    override fun showErrorMessage() {
        ChangeBankDialog()
            .show(requireActivity().supportFragmentManager, "change_bank")
    }

    override fun hideProgress() {
        SbpC2BSubscriptionsListActivity.start(requireContext())
    }

    /**
     * Finishes the host activity after starting identification, so going back does not return to
     * this screen.
     */
    override fun showIdentificationScreen(screenType: SbpIdentScreenType) {
        SbpIdentificationActivity.start(requireContext(), screenType)
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The viewBinding delegate reads its views from this inflated layout, so binding can only
        // be used from onViewCreated onward.
        return inflater.inflate(R.layout.fragment_sbp_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.sbpInfoText.text = buildHelperText()
        // A tap anywhere on the helper text opens a fixed document address with ACTION_VIEW.
        binding.sbpInfoText.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://static.wallet.example/ru/doc/oferta_lk.pdf"))
            startActivity(intent)
        }
        binding.sbpLogo.contentDescription = "sbp_logo"
    }

    /**
     * Colours the text from the first occurrence of the highlight string to the end of the helper
     * text, not just the length of the highlight. For example, in a 40-character text whose
     * highlight starts at index 25, characters 25 to 39 are coloured. The highlight must occur in
     * the text: otherwise indexOf returns -1 and setSpan rejects the negative start.
     */
    private fun buildHelperText(): SpannableString {
        val string = SpannableString(getString(R.string.sbp_helper_text))
        val highlight = getString(R.string.sbp_helper_text_highlight)
        string.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blue_500)),
            string.indexOf(highlight),
            string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * Binds the SbpScopeHolder first and discards its result. It then binds and returns the
     * settings-scope component.
     */
    override fun onCreateNonConfigurationComponent(): ReplenishComponent {
        SbpScopeHolder(AuthenticatedApplication.from(requireContext())).bind()
        return SbpSettingsScopeHolder(AuthenticatedApplication.from(requireContext())).bind()
    }

    companion object Factory {
        fun create(): SbpSettingsFragment {
            val fragment = SbpSettingsFragment()
            // Keeps this instance, and with it the adapter field, across configuration changes.
            fragment.retainInstance = true
            return fragment
        }
    }
}
