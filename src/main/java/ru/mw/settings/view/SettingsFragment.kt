/*
 * Shows a settings screen as one RecyclerView list whose rows come from the `SettingsViewState`
 * objects the presenter pushes through `accept`. The init block maps each row data class to a
 * holder factory and a layout. Holder callbacks report analytics and dispatch `SettingsView`
 * source events back to the presenter. The presenter calls the `SettingsView` overrides here to
 * open dialogs and activities. A pull-to-refresh gesture sends a refresh event. An error that
 * arrives before any error-free data closes the host activity once its dialog is dismissed.
 */
package ru.mw.settings.view

import alert.dialog.AlertDialogBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.pushsettings.di.PushSettingsComponent
import notifications2.AppNotificationSettings
import ru.mw.PaidNotificationActivity
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.balances.view.BalancesActivity
import ru.mw.cards.list.presenter.item.StringValueItem
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.cards.list.view.holders.TitleBoldHolder
import ru.mw.cards.webmaster.view.WebMasterActivity
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.databinding.FragmentSettingsBinding
import ru.mw.email.view.EmailInfoActivity
import ru.mw.email.view.EnterEmailActivity
import ru.mw.error.ErrorResolver
import ru.mw.featurestoggle.FeatureUtil
import ru.mw.featurestoggle.chat.qiwi.ChatFeature
import ru.mw.fragments.TextDialog
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identification.identificationways.view.IdentificationWaysActivity
import ru.mw.main.util.MainDiffUtils
import ru.mw.objects.FCMSettingsItem
import ru.mw.premium.PremiumInfoActivity
import ru.mw.profile.view.holder.Separator
import ru.mw.profile.view.holder.SeparatorData as ProfileSeparatorData
import ru.mw.sbp.view.SbpSettingsActivity
import ru.mw.settings.di.SettingsScopeHolder
import ru.mw.settings.presenter.SettingsPresenter
import ru.mw.settings.presenter.SettingsViewState
import ru.mw.settings.view.holder.BalanceHolderData
import ru.mw.settings.view.holder.TextWithIdData
import ru.mw.settings.view.holder.ButtonWithProgressHolder
import ru.mw.settings.view.holder.ButtonWithProgressHolderGray
import ru.mw.settings.view.holder.TitleSubtitleData
import ru.mw.settings.view.holder.DefaultTitleData
import ru.mw.settings.view.holder.DescriptionData
import ru.mw.settings.view.holder.DescriptionDataHolder
import ru.mw.settings.view.holder.PlainTextData
import ru.mw.settings.view.holder.PresetTitleData
import ru.mw.settings.view.holder.TitledContentData
import ru.mw.settings.view.holder.PriorityButtonWithInfoHolder
import ru.mw.settings.view.holder.PushSwitchData
import ru.mw.settings.view.holder.PushSwitchDataHolder
import ru.mw.settings.view.holder.SeparatorData as SettingsSeparatorData
import ru.mw.settings.view.holder.CheckableTextData
import ru.mw.settings.view.holder.SwitchDataHolder
import ru.mw.settings.view.holder.SwitchPlaceholderData
import ru.mw.settings.view.holder.SwitchPlaceholderHolder
import ru.mw.settings.view.holder.TextButtonHolder
import ru.mw.settings.view.holder.TextIdData
import ru.mw.settings.view.holder.TextOnlyData
import ru.mw.settings.view.holder.TitleTextData
import ru.mw.settings.view.holder.LoadingTitleData
import ru.mw.settings.view.holder.TemplatedContentData
import ru.mw.settings.view.holder.WebMasterPackageWithInfoHolder
import ru.mw.jalvanex.SmsNotificationSettings
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.widget.webview.LandingWebViewActivity

class SettingsFragment : QiwiPresenterControllerFragment<PushSettingsComponent, SettingsPresenter>(), SettingsView {

    /**
     * Built when the fragment is constructed, so the init block can register delegates before any
     * view exists. With the retained instance from `create`, the same adapter and its items
     * survive configuration changes.
     */
    private val adapter: AwesomeAdapter<Diffable<*>> = AwesomeAdapter()
    /**
     * Despite its name, this turns true once a state without an error and without full loading has
     * been accepted. While it is false, dismissing an error dialog finishes the activity.
     */
    private var errorShown: Boolean = false
    /**
     * `CreateMethod.BIND` binds to the view already inflated in `onCreateView`, so the binding
     * must only be touched from `onViewCreated` onward.
     */
    private val binding: FragmentSettingsBinding by viewBinding(CreateMethod.BIND)

    /**
     * Registers one holder factory per row data class. Several classes share a layout but get
     * different callbacks. The local functions capture the fragment, so callbacks look up the
     * presenter when clicked rather than at construction.
     */
    init {
        fun createSpaceSeparatorHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> = SpaceSeparatorHolder(view, group)
        fun createSeparatorHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> = Separator(view, group)

        fun createPushSwitchHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Receives the row's `FCMSettingsItem` with its new checked value, so the presenter
            // knows which push setting changed.
            val onItemChecked = { item: FCMSettingsItem, checked: Boolean ->
                getPresenter().analytics.reportSliderToggle(checked, item.description)
                presenter.dispatch(SettingsView.ItemCheckedSource(item, checked))
            }

            return PushSwitchDataHolder(view, group, onItemChecked)
        }

        fun createSwitchPlaceholderHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> = SwitchPlaceholderHolder(view, group)
        fun createSmsSwitchHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // SMS row toggle. It shares `SwitchDataHolder` with the email and auto-replenish rows;
            // only the registered data class decides which event is sent.
            val onCheckedChanged = { state: Boolean ->
                getPresenter().analytics.reportSliderToggle(state, "SMS-оповещения")
                presenter.dispatch(SettingsView.CheckedSource(state))
            }

            return SwitchDataHolder(view, group, onCheckedChanged)
        }

        fun createEmailSwitchHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Email row toggle, which sends `ToggleSource` rather than the `CheckedSource` used by
            // the SMS row.
            val onCheckedChanged = { state: Boolean ->
                getPresenter().analytics.reportSliderToggle(state, "Email-оповещения")
                presenter.dispatch(SettingsView.ToggleSource(state))
            }

            return SwitchDataHolder(view, group, onCheckedChanged)
        }

        fun createAutoReplenishSwitchHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Analytics is reported for both directions before the confirmation decision, so a
            // cancelled switch-on is still reported as "on".
            val onCheckedChanged = { state: Boolean ->

                getPresenter().analytics.reportTransferToTenge(if (state) "on" else "off")

                val switchAction = {
                    presenter.dispatch(SettingsView.SwitchSource(state))
                    Unit
                }

                // turning it on needs the user's consent first
                if (state) {
                    // The action runs only from the dialog's right button. For example, switching
                    // on gives state true and opens the dialog. Cancel then sends
                    // `FlagSource(false)`, while Connect sends `SwitchSource(true)`.
                    showConfirmDialog(state) { switchAction() }
                } else {
                    switchAction()
                }
            }

            return SwitchDataHolder(view, group, onCheckedChanged)
        }

        fun createTitleBoldHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> = TitleBoldHolder(view, group)
        fun createTextButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            val onClickListener = {
                getPresenter().analytics.reportDetailsClick()
                presenter.dispatch(SettingsView.ExitSource())
            }

            return TextButtonHolder(view, group, onClickListener)
        }


        fun createSecondTextButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            val onClickListener = {
                getPresenter().analytics.reportEmailBind()
                presenter.dispatch(SettingsView.BackSource())
            }

            return TextButtonHolder(view, group, onClickListener)
        }

        fun createGrayProgressButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // The clicked item is ignored; any row of this type reports a wallet deletion and
            // sends `StartSource`.
            val onItemClickListener: (TextWithIdData) -> Unit = {
                getPresenter().analytics.reportWalletDelete()
                presenter.dispatch(SettingsView.StartSource())
            }

            return ButtonWithProgressHolderGray(view, group, onItemClickListener)
        }

        fun createProgressButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // The cast holds because this factory is registered only for `BalanceHolderData`.
            // Registering it for another `TitleSubtitleData` class would throw
            // `ClassCastException` on click.
            val onItemClickListener: (TitleSubtitleData) -> Unit = {
                val balanceHolderData = it as BalanceHolderData
                getPresenter().analytics.reportBalance(balanceHolderData.balance)
                presenter.dispatch(SettingsView.CloseSource())
            }

            return ButtonWithProgressHolder(view, group, onItemClickListener)
        }

        fun createSbpButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Opens the activity directly without going through the presenter.
            val onItemClickListener: (TitleSubtitleData) -> Unit = {
                getPresenter().analytics.reportSbpClick()
                SbpSettingsActivity.launch(requireContext())
            }

            return ButtonWithProgressHolder(view, group, onItemClickListener)
        }

        fun createAccountButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Reports true only when the subtitle exactly equals the fixed status text. Any other
            // subtitle, or a changed wording, reports false.
            val onItemClickListener: (TitleSubtitleData) -> Unit = {
                getPresenter().analytics.reportPriorityPackage(it.subtitle == "Подключен")
                presenter.dispatch(SettingsView.FinishSource())
            }

            return ButtonWithProgressHolder(view, group, onItemClickListener)
        }

        fun createPriorityInfoHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Always reports false, then sends the same `FinishSource` as the account button.
            val onItemClickListener: (Diffable<*>) -> Unit = {
                getPresenter().analytics.reportPriorityPackage(false)
                presenter.dispatch(SettingsView.FinishSource())
            }

            return PriorityButtonWithInfoHolder(view, group, onItemClickListener)
        }

        fun createWebMasterInfoHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // The info row and the button row for this feature both send `GoSource`.
            val onItemClickListener: (Diffable<*>) -> Unit = {
                presenter.dispatch(SettingsView.GoSource())
            }

            return WebMasterPackageWithInfoHolder(view, group, onItemClickListener)
        }

        fun createWebMasterButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            val onItemClickListener: (TitleSubtitleData) -> Unit = {
                presenter.dispatch(SettingsView.GoSource())
            }

            return ButtonWithProgressHolder(view, group, onItemClickListener)
        }

        fun createDescriptionHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> = DescriptionDataHolder(view, group)
        fun createRefreshTextButtonHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Reports that notifications were enabled and sends `DoneSource`.
            val onClickListener = {
                getPresenter().analytics.reportNotificationsEnable()
                presenter.dispatch(SettingsView.DoneSource())
            }
            return TextButtonHolder(view, group, onClickListener)
        }

        adapter.addLayoutDelegate(SettingsSeparatorData::class.java, ::createSpaceSeparatorHolder, R.layout.space_separator_holder)
        adapter.addLayoutDelegate(ProfileSeparatorData::class.java, ::createSeparatorHolder, R.layout.separator)
        // Lookup is by exact class, so each data class has exactly one entry. `BalanceHolderData`,
        // `PresetTitleData`, `DefaultTitleData` and `LoadingTitleData` share this layout but
        // differ in click handling.
        adapter.addLayoutDelegate(BalanceHolderData::class.java, ::createProgressButtonHolder, R.layout.image_button_with_arrow)
        adapter.addLayoutDelegate(PresetTitleData::class.java, ::createSbpButtonHolder, R.layout.image_button_with_arrow)
        adapter.addLayoutDelegate(DefaultTitleData::class.java, ::createAccountButtonHolder, R.layout.image_button_with_arrow)
        adapter.addLayoutDelegate(TitledContentData::class.java, ::createPriorityInfoHolder, R.layout.text_button_with_arrow)
        adapter.addLayoutDelegate(TemplatedContentData::class.java, ::createWebMasterInfoHolder, R.layout.text_button_with_arrow)
        adapter.addLayoutDelegate(LoadingTitleData::class.java, ::createWebMasterButtonHolder, R.layout.image_button_with_arrow)
        adapter.addLayoutDelegate(DescriptionData::class.java, ::createDescriptionHolder, R.layout.settings_description_holder)
        adapter.addLayoutDelegate(TextIdData::class.java, ::createRefreshTextButtonHolder, R.layout.blue_button_holder)
        adapter.addLayoutDelegate(PushSwitchData::class.java, ::createPushSwitchHolder, R.layout.switch_holder)
        adapter.addLayoutDelegate(SwitchPlaceholderData::class.java, ::createSwitchPlaceholderHolder, R.layout.switch_placeholder_holder)
        // The three `CheckableTextData` subclasses all use `switch_holder`. Their class alone
        // picks the SMS, email or auto-replenish callback.
        adapter.addLayoutDelegate(CheckableTextData.CheckedTextItem::class.java, ::createSmsSwitchHolder, R.layout.switch_holder)
        adapter.addLayoutDelegate(CheckableTextData.SwitchTextItem::class.java, ::createEmailSwitchHolder, R.layout.switch_holder)
        adapter.addLayoutDelegate(CheckableTextData.SimpleCheckableTextItem::class.java, ::createAutoReplenishSwitchHolder, R.layout.switch_holder)
        adapter.addLayoutDelegate(StringValueItem::class.java, ::createTitleBoldHolder, R.layout.title_bold_holder_card_details)
        adapter.addLayoutDelegate(PlainTextData::class.java, ::createTextButtonHolder, R.layout.blue_button_holder)
        adapter.addLayoutDelegate(TextOnlyData::class.java, ::createSecondTextButtonHolder, R.layout.blue_button_holder)
        adapter.addLayoutDelegate(TitleTextData::class.java, ::createGrayProgressButtonHolder, R.layout.image_button_with_arrow_gray)
    }

    /**
     * A new resolver is built on each call, with `closeOnDismiss` as its listener. Whether the
     * error is really shown is left to `resolveIfNotShown`.
     */
    private fun showError(throwable: Throwable) {
        val builder = ErrorResolver.ErrorResolverBuilder
                .create(activity)
                .setListener(::closeOnDismiss)
                .build()
        builder.resolveIfNotShown(throwable, fragmentManager)
    }

    /**
     * The view argument is unused. The activity is finished only while no error-free state has
     * been accepted, so a failed first load leaves the screen.
     */
    private fun closeOnDismiss(v: View?) {
        if (!errorShown) activity?.finish()
    }

    /**
     * Called from the auto-replenish switch callback. Cancel dispatches the opposite state so the
     * presenter can revert the switch. Connect dismisses the dialog first and then runs the
     * supplied action.
     */
    override fun showConfirmDialog(newState: Boolean, switchAutoReplenishmentAction: () -> Unit) {
        presenter.analytics.tryReportLoaded()

        requireActivity().let {
            DialogContainer(it).show(AlertDialogBuilder()
                    .setTitle("Согласие на подключение")
                    .addItem("Нажимая «подключить», я\u00A0соглашаюсь с\u00A0подключением автоматического перевода полной суммы выплат от\u00A0ЕЦУПИС (ООО НКО «Мобильная карта») на\u00A0счёт в\u00A0тенге, привязанный к\u00A0кошельку.")
                    .setLeftButton("Отменить") { _, dialog ->
                        presenter.analytics.reportAgreementCancel()
                        // With `newState` true, this sends `FlagSource(false)`, which undoes the
                        // visual toggle the user just made.
                        setAutoReplenishmentEnabled(!newState)
                        dialog.dismiss()
                    }
                    .setRightButton("Подключить") { _, dialog ->
                        presenter.analytics.reportAgreementConnect()
                        dialog.dismiss()
                        switchAutoReplenishmentAction()
                    })
        }
    }

    /**
     * Order matters here. The diff must compare `adapter.items` with `state.items` before
     * `setItems` replaces them; computing it afterwards would compare the new list with itself.
     * The error is handled last, after the list is updated.
     */
    override fun accept(state: SettingsViewState) {
        updateRefreshing(state.fullLoading)
        applyRetainState(state.progressVisible)
        // `calculateDiff` runs synchronously on the calling thread, so a large list is diffed on
        // whatever thread delivers the state.
        val result = DiffUtil.calculateDiff(MainDiffUtils(adapter.items, state.items))
        adapter.setItems(state.items)
        result.dispatchUpdatesTo(adapter)
        // once data came without an error, a later error no longer closes the screen
        errorShown = errorShown || state.error == null && !state.fullLoading
        state.error?.let { showError(it) }
    }

    override fun showMessage(title: String, text: String) {
        TextDialog.newInstanceWithTitle(title, text).show(childFragmentManager)
    }

    /**
     * Continue deletes nothing here. It only opens the chat with a prefilled message.
     */
    override fun showDeleteWalletDialog() {
        requireActivity().let {
            DialogContainer(it).show(AlertDialogBuilder()
                    .setTitle("Удалить кошелек?")
                    .addItem("Восстановить его уже не получится")
                    .setLeftButton("ОТМЕНИТЬ") { _, dialog ->
                        presenter.analytics.reportWalletRemovalCancel()
                        dialog.dismiss()
                    }
                    .setRightButton("ПРОДОЛЖИТЬ") { _, dialog ->
                        presenter.analytics.reportWalletRemovalContinue()
                        dialog.dismiss()
                        // Guards against the fragment having been detached by the time the button
                        // is pressed.
                        activity?.let { activity ->
                            FeatureUtil.getFeature<ChatFeature>().startChatActivity(activity, "Хочу удалить кошелек")
                        }
                    })
        }
    }

    override fun openPremiumInfo() {
        // `context` may be null if detached; `Intent` is still created with it.
        startActivity(Intent(context, PremiumInfoActivity::class.java))
    }

    override fun openNotificationSettings() {
        // Does nothing when the fragment is not attached.
        context?.let {
            AppNotificationSettings(it).openSettings()
        }
    }

    override fun openBalances() {
        BalancesActivity.start(requireContext())
    }

    override fun openEnterEmail() {
        val i = Intent(activity, EnterEmailActivity::class.java)
        // Receivers read the step from `EXTRA_STEP`, so the key and value must match what
        // `EnterEmailActivity` expects.
        i.putExtra("EXTRA_STEP", "ENTER_EMAIL")
        startActivity(i)
    }

    /**
     * The landing route opens an inner-link URI through `ACTION_VIEW` with `SINGLE_TOP`, so an
     * existing top instance is reused. The close route starts `WebMasterActivity`.
     */
    override fun navigate(route: SettingsView.SettingsRoute) {
        when (route) {
            is SettingsView.SettingsRoute.WebMasterLanding -> {
                val uri = LandingWebViewActivity.buildInnerLinkUri(route.address)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            is SettingsView.SettingsRoute.CloseRoute -> WebMasterActivity.start(requireActivity())
        }
    }

    override fun openEmailInfo() {
        startActivity(Intent(context, EmailInfoActivity::class.java))
    }

    override fun openPaidNotification(exist: Boolean, smsNotificationSettings: SmsNotificationSettings) {
        val i = Intent(activity, PaidNotificationActivity::class.java)
        val args = Bundle()
        // The settings object travels serialized inside a nested bundle under "bundle". The flag
        // goes separately under "state", and the receiver must use both keys.
        args.putSerializable("SmsNotificationSettings", smsNotificationSettings)
        i.putExtra("bundle", args)
        i.putExtra("state", exist)
        startActivity(i)
    }

    /**
     * Inflation is done manually; the view-binding delegate binds to this view later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Fixed size assumes item changes never change the RecyclerView's own dimensions.
        binding.recyclerView.setHasFixedSize(true)
        binding.swipeRefresh.setColorSchemeResources(R.color.amber_700)
        // Only a user pull starts the indicator; `updateRefreshing` later clears it.
        binding.swipeRefresh.setOnRefreshListener(::onRefreshRequested)
    }

    private fun onRefreshRequested() {
        presenter.dispatch(SettingsView.RefreshSource())
    }

    /**
     * Used only by the confirmation dialog's cancel button to push the reverted switch state.
     */
    private fun setAutoReplenishmentEnabled(enabled: Boolean) {
        presenter.dispatch(SettingsView.FlagSource(enabled))
    }


    private fun applyRetainState(isLoading: Boolean) {
        setProgressVisible(isLoading)
    }

    /**
     * Shown when the tenge transfer needs a status first. "Get" dismisses the dialog and starts
     * identification with the "kz_full" key.
     */
    override fun showIdentificationDialog() {
        presenter.analytics.reportNoKzPiInfo()

        requireActivity().let {
            DialogContainer(it).show(AlertDialogBuilder()
                    .setTitle("Сначала получите Профессиональный статус для оплаты в\u00A0тенге")
                    .addItem("Потом вернитесь в\u00A0настройки и\u00A0включите перевод выплат на\u00A0счёт в\u00A0тенге")
                    .setLeftButton("Отменить") { _, dialog ->
                        presenter.analytics.reportNoKzPiCancel()
                        dialog.dismiss()
                    }
                    .setRightButton("Получить") { _, dialog ->
                        presenter.analytics.reportNoKzPiGet()
                        dialog.dismiss()

                        IdentificationWaysActivity.start(requireContext(), "kz_full", IdentificationInfoForAnalytics("Cupis", ""))
                    })
        }
    }

    private fun updateRefreshing(updating: Boolean) {
        // Can only turn the indicator off, never on. For example, refreshing true with `updating`
        // true stays on, while refreshing true with `updating` false becomes false.
        binding.swipeRefresh.isRefreshing = binding.swipeRefresh.isRefreshing && updating
    }

    /**
     * Builds the presenter's component from the authenticated application through
     * `SettingsScopeHolder`.
     */
    override fun onCreateNonConfigurationComponent(): PushSettingsComponent {
        val application = AuthenticatedApplication.from(requireContext())
        val i = SettingsScopeHolder(application).bind()
        return i
    }

    companion object {

        /**
         * `retainInstance` keeps this instance, and with it the adapter, the `errorShown` flag and
         * the delegate registrations, across configuration changes. A plain constructor call would
         * not set it.
         */
        fun create(): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.retainInstance = true
            return fragment
        }
    }
}
