/*
 * Drives a payment form screen: it adds its own fields (a logo field and a preset bank member id
 * field), adjusts field flags on each reset, and reacts to two kinds of user input event. A
 * secondary input event starts an availability check through the injected repository. When the
 * service is available, the form watches the setting state, and if outgoing transfers are disabled
 * it shows a dialog whose confirm button emits SbpPaymentDelegate's request code. When it is
 * unavailable, the form offers a hand-off to the provider form built by buildRequest. Every
 * outcome reaches the host only as an event pushed to screen.resultObserver, and each dialog show
 * and button click is also tracked in analytics.
 */
package ru.mw.sinaprender.hack.sbp

import ru.mw.utils.AppContextHolder

import alert.dialog.AlertDialogData
import alert.dialog.AlertDialogListData
import android.view.View
import android.view.ViewGroup
import bus.BusEvent
import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import ru.mw.R
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.error.ThrowableResolved
import ru.mw.sbp.di.SbpScopeHolder
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sinaprender.FieldsRenderer
import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.sinaprender.entity.FormField
import ru.mw.sinaprender.entity.fields.dataTypes.StringField
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.entity.termssources.TermsSource
import ru.mw.sinaprender.hack.bydefault.AlertDialogEvent
import ru.mw.sinaprender.hack.bydefault.ErrorEvent
import ru.mw.sinaprender.hack.bydefault.ProgressEvent
import ru.mw.sinaprender.hack.bydefault.ProviderUriEvent
import ru.mw.sinaprender.hack.bydefault.RequestCodeEvent
import ru.mw.sinaprender.hack.bydefault.ResultEvent
import ru.mw.sinaprender.hack.sbp.field.LogoFieldData
import ru.mw.sinaprender.hack.sbp.field.LogoFieldEntity
import ru.mw.sinaprender.hack.sbp.field.LogoFieldHolder
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.delegates.FragmentEventHandler
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.terms.TermsSourceItem
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import rx.Observer
import app.sbp2.Result
import app.sbp2.SbpSettingsRepository
import elmevik.userinput.PrimaryInputEvent
import elmevik.userinput.SecondaryInputEvent

class SbpFormFragment : BaseScreenDelegate {

    /**
     * Injected by the no-argument constructor through SbpScopeHolder, or set directly by the other
     * constructor; every availability check in onEvent goes through it.
     */
    @Bindable
    internal lateinit var sbpModel: SbpSettingsRepository

    /**
     * Built once per instance, so reset inserts the same entity object each time it runs.
     */
    private val logoField = createLogoField()
    /**
     * Holds the running availability and setting chain; it is replaced on every secondary input,
     * disposed early by handleSbpSettings on success, and disposed in onDestroy.
     */
    var subscription: Disposable? = null

    constructor() : super() {
        // Builds the scope from the application context and injects sbpModel before any event can
        // use it.
        AppContextHolder.getContext().let {
            SbpScopeHolder(it).bind().inject(this)
        }
    }

    constructor(sbpModel: SbpSettingsRepository) : super() {
        this.sbpModel = sbpModel
    }

    private fun createLogoField(): LogoFieldEntity {
        // Required, active and selected, so the form treats it as filled; isSbpField matches it by
        // its LogoFieldData type, which routes it to LogoFieldHolder.
        val data = LogoFieldData("spb_logo", "", "", R.drawable.ic_logo_sbp_full)
        data.setRequired(true)
        data.setActive(true)
        data.setSelected(true)
        return LogoFieldEntity(data)
    }

    /**
     * Builds the hand-off to the provider form. For example, a non-empty account and a validating
     * amount give the keys from, account, suggested_amount and currency, plus comment when a
     * "purpose" group has a value. Called with two nulls from the unavailable dialog, the map
     * holds only from and possibly comment.
     */
    private fun buildRequest(accountFieldData: FormField?, amountFormFieldData: FormField?): ProviderUriEvent {
        val resources = AppContextHolder.getContext().resources
        val providerId = resources.getInteger(R.integer.providerIdQiwiWallet)
        val formData = mutableMapOf("from" to "sbp")
        accountFieldData?.let {
            val account = it.value
            // Null or empty account values are left out rather than sent blank.
            if (!account.isNullOrEmpty()) {
                formData["account"] = account
            }
        }
        amountFormFieldData?.let {
            // Amount and currency are added only together, and only when the amount field passes
            // its own validation.
            if (it.validate()) {
                formData["suggested_amount"] = it.value
                formData["currency"] = "643"
            }
        }
        // The comment is read from the current entities rather than passed in, so it reflects
        // whatever the purpose field holds at call time.
        entities.firstOrNull { it is FieldGroup2<*> && it.name == "purpose" }?.let {
            it.field?.value?.let { comment -> formData["comment"] = comment }
        }
        return ProviderUriEvent(providerId, formData)
    }

    override fun bindFieldViews(matcher: MatcherList, adapter: FieldsAdapter, observer: Observer<UserInputEvent>) {
        super.bindFieldViews(matcher, adapter, observer)
        // Prepended so this matcher sits ahead of those registered by super, letting logo fields
        // get the logo layout.
        matcher.prepend(LayoutMatcher<FormField>({ isSbpField(it) }, { v, root -> createLogoHolder(adapter, observer, v, root) }, R.layout.field_holder_logo))
    }

    override fun onShow() {
        super.onShow()
        val locale = "defaultBankMemberId"
        // On every show, inserts at position 0 a not-required, selected string field with a preset
        // value; reset later finds it by the same name.
        val destId = StringField(locale, "null<- [$locale, ConstantField]", "1crt88888883", "hint")
        destId.setRequired(false)
        destId.setSelected(true)
        insertEntity(FieldGroup2<FormField>(destId), 0)
    }

    override fun onHide() {
        super.onHide()
        // Writes the device id into the udid field if the form has one; if it has none, nothing
        // happens.
        entities.firstOrNull { it.name == udidFieldName }?.let {
            it.field.setValue(Utils.getDeviceId())
        }
    }

    override fun reset() {
        super.reset()
        val destId = entities.firstOrNull { it.name == "defaultBankMemberId" }
        // Keeps the preset bank member field optional after the base reset.
        destId?.field?.setRequired(false)
        // The terms footer is switched to a forced source but disabled, so the user cannot toggle
        // it.
        val terms = (entities.firstOrNull { it is TermsSourceItem } as? TermsSourceItem)?.field as TermsFooterField?
        terms?.setTermsSource(TermsSource(TermsSource.TermsMode.FORCE, false))
        terms?.setEnabled(false)
        // Passes the largest int as the position, so the logo is placed after the other entities.
        insertEntity(logoField, Integer.MAX_VALUE)
        val account = entities.firstOrNull { it.name == "account" && it is FieldGroup2<*> }?.let {
            // The account field stays active only while its references are not all loaded.
            it.field?.setActive(!it.allRefsLoaded())
            it.field
        }
        val receiverField = entities.firstOrNull { it.name == "receiverBankMemberId" && it is FieldGroup2<*> }?.field
        val amount = entities.firstOrNull { it.name == "amount" && it is FieldGroup2<*> }
        val amountFormFieldData = amount?.field
        // Terms become required only once the amount's refs are all loaded; a missing amount group
        // gives false.
        terms?.setRequired(amount?.allRefsLoaded() == true)
        // For this receiver bank the payment is handed over to the wallet provider form
        if (fixedPhoneNumber == receiverField?.value) {
            // Runs inside reset, so the hand-off is emitted every time the form resets while that
            // receiver value is selected.
            screen.resultObserver.onNext(buildRequest(account, amountFormFieldData))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending availability chain, so no dialog is pushed after the screen is
        // destroyed.
        subscription?.dispose()
    }

    override fun onEvent(event: BusEvent?): Boolean {
        when (event) {
            is SecondaryInputEvent -> {
                // Drops any earlier check, so only the latest chain can raise dialogs.
                subscription?.dispose()
                // If the service is unavailable, a dialog is shown; if available, each setting
                // state result goes to handleSbpSettings. Both branches are mapped to Unit so they
                // share one stream type.
                subscription = sbpModel.getAvailability()
                        .flatMap { availabilitySbp ->
                            if (availabilitySbp.available) {
                                sbpModel.getSettingState().doOnNext({ handleSbpSettings(it) }).map({})
                            } else {
                                Observable.just(Unit).doOnNext {
                                    showUnavailableDialog(availabilitySbp)
                                }
                            }
                        }
                        .onErrorReturn { logError(it) }
                        .publish()
                        .connect()
                // Requested after the chain is connected, so a setting state emitted in response
                // to the refresh can reach handleSbpSettings.
                sbpModel.refreshOutgoingPaymentsSetting(true)
            }
            is PrimaryInputEvent -> {
                // Primary input emits a result event; both branches still fall through to
                // super.onEvent.
                screen.resultObserver.onNext(ResultEvent())
            }
        }
        return super.onEvent(event)
    }

    override fun attach(provider: FieldsRenderer, fieldGroups: CopyOnWriteArrayList<FieldGroup2<FormField>>?) {
        super.attach(provider, fieldGroups)
        // Turns off automatic reference conversion for this form's fields.
        provider.setAutoConvertRefs(false)
    }

    override fun getHandlers(): LinkedHashSet<FragmentEventHandler> {
        val handlers = super.getHandlers()
        // Adds the delegate whose REQUEST_CODE the settings dialog's confirm button emits.
        handlers.add(SbpPaymentDelegate())
        return handlers
    }

    private fun handleSbpSettings(sbpSettingResult: Result<SbpSettingResponse>) {
        when (sbpSettingResult) {
            is Result.Failure -> {
                // A failure surfaces as a generic unknown-error event, and the chain stays
                // subscribed for further results.
                screen.resultObserver.onNext(ErrorEvent(ThrowableResolved(Exception(AppContextHolder.getContext().resources.getString(R.string.errorUnknownError)))))
            }
            is Result.Empty -> {}
            is Result.Success -> {
                // The first success ends the watch, so later setting changes show no further
                // dialogs; an enabled setting ends it silently.
                subscription?.dispose()
                if (!sbpSettingResult.value.enabled) {
                    val items = AlertDialogListData(setOf("Включите исходящие переводы в\u00A0Системе быстрых платежей в\u00A0настройках профиля"))
                    // The cancel button only emits a progress event and tracks the click; the
                    // configure button emits the delegate's request code.
                    val dialogData = AlertDialogData("Переводы не настроены", items, "ОТМЕНИТЬ", "НАСТРОИТЬ",
                            { _, _ ->
                                screen.resultObserver.onNext(ProgressEvent())
                                AnalyticsHolder.getTracker().track(AppContextHolder.getContext(), "Click", ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                                        .createExpandedWithContext(AppContextHolder.getContext())
                                        .activityClassName("Попап включение СБП")
                                        .eventAction("Click")
                                        .eventCategory("Button")
                                        .eventLabel("Отменить")
                                        .build())
                            }, { _, _ ->
                        screen.resultObserver.onNext(RequestCodeEvent(SbpPaymentDelegate.REQUEST_CODE))
                        AnalyticsHolder.getTracker().track(AppContextHolder.getContext(), "Click", ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                                .createExpandedWithContext(AppContextHolder.getContext())
                                .activityClassName("Попап включение СБП")
                                .eventAction("Click")
                                .eventCategory("Button")
                                .eventLabel("Настройки")
                                .build())
                    })
                    // The dialog event is pushed first, and the show is tracked afterwards.
                    screen.resultObserver.onNext(AlertDialogEvent(dialogData))
                    AnalyticsHolder.getTracker().track(AppContextHolder.getContext(), "Show", ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                            .createExpandedWithContext(AppContextHolder.getContext())
                            .activityClassName("Форма оплаты - Обычный платеж")
                            .eventAction("Show")
                            .eventCategory("Pop - up")
                            .eventLabel("Включи СБП")
                            .build())
                }
            }
        }
    }

    private fun showUnavailableDialog(availabilitySbp: SbpAvailabilityDto) {
        val reason = availabilitySbp.reason
        // Falls back to fixed text when the DTO carries no reason.
        val items = AlertDialogListData( setOf(reason
                ?: "Система быстрых платежей работает только для российских номеров"))
        // The close button only emits a progress event; the send button hands off through
        // buildRequest with no account or amount.
        val dialogData = AlertDialogData("СБП для вас недоступна.\nОтправить деньги на кошелек?", items,
                "ЗАКРЫТЬ", "ОТПРАВИТЬ",
                { _, _ ->
                    screen.resultObserver.onNext(ProgressEvent())
                    AnalyticsHolder.getTracker().track(AppContextHolder.getContext(), "Click", ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                            .createExpandedWithContext(AppContextHolder.getContext())
                            .activityClassName("Попап включение СБП")
                            .eventAction("Click")
                            .eventCategory("Button")
                            .eventLabel("Закрыть")
                            .build())

                }, { _, _ ->
            screen.resultObserver.onNext(buildRequest(null, null))
            AnalyticsHolder.getTracker().track(AppContextHolder.getContext(), "Click", ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                    .createExpandedWithContext(AppContextHolder.getContext())
                    .activityClassName("Попап не РФ номера СБП")
                    .eventAction("Click")
                    .eventCategory("Button")
                    .eventLabel("Отправить на кошелек")
                    .build()
            )
        })
        screen.resultObserver.onNext(AlertDialogEvent(dialogData))
        AnalyticsHolder.getTracker().track(AppContextHolder.getContext(), "Show", ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                .createExpandedWithContext(AppContextHolder.getContext()).activityClassName("Форма оплаты - Обычный платеж").eventAction("Show").eventCategory("Pop - up")
                .eventLabel("СБП только для РФ номеров")
                .build())
    }

    companion object {
        /**
         * Compared against the receiverBankMemberId value in reset to decide on the hand-off.
         */
        private const val fixedPhoneNumber = "100000000009"
        /**
         * Looked up in onHide to receive the device id.
         */
        private const val udidFieldName = "udid"

        private fun isSbpField(formFieldData: FormField): Boolean {
            return formFieldData is LogoFieldData
        }

        private fun createLogoHolder(adapter: FieldsAdapter, observer: Observer<UserInputEvent>, v: View, root: ViewGroup): FieldViewHolder<*> {
            // Tags the view with false under R.id.wrap_content before wrapping it in the holder.
            v.setTag(R.id.wrap_content, false)
            return LogoFieldHolder(v, root, adapter, observer)
        }

        private fun logError(throwable: Throwable) {
            // Returns Unit, which lets it serve as the onErrorReturn value in onEvent.
            Utils.logThrowable(throwable)
        }
    }
}
