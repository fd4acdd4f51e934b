/*
 * Keeps a withdrawal-tariff banner entity in a payment form in step with limit data and forwards
 * the banner's link clicks. A TermsStateEvent sets pendingLimitWarning from the limits policy, and
 * the next reset either inserts a hidden banner at the top or removes it. A LimitsEvent then
 * switches the banner to Show with the first matching RUB warning, or removes it when none
 * matches. Before a banner link is opened, a return-to-form URI built from the current field
 * values and amount is stored in withdrawalPackageModel. Every event, handled or not, is then
 * passed on to the base delegate.
 */
package ru.mw.tariffs.withdrawal.form

import android.view.View
import android.view.ViewGroup
import bus.BusEvent
import java.util.Currency
import javax.inject.Inject
import limits.warning.WithdrawalLimitsPolicy
import app.payments.PaymentMethod2
import ru.mw.PaymentActivity
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.payment.di.PaymentScopeHolder
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto
import ru.mw.sinaprender.entity.FormField
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.hack.bydefault.GotoUriEvent
import ru.mw.sinaprender.hack.favorites.events.LimitsEvent
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.events.userinput.UriIdEvent
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.terms.TermsSourceItem
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList
import ru.mw.tariffs.withdrawal.analytics.WithdrawAnalytics
import ru.mw.tariffs.withdrawal.analytics.WithdrawWarningAnalyticsCallback
import ru.mw.tariffs.withdrawal.model.ReturnToFormPack
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import ru.mw.utils.AppHolder
import com.valrilix.featuretoggle.FeatureManager
import rx.Observer
import tariffs.isWithdrawalPackageProvider
import terms.TermsStateEvent

class WithdrawalFormDelegate : BaseScreenDelegate() {

    @Inject
    lateinit var withdrawalPackageModel: WithdrawalPackageModel

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var analytics: WithdrawAnalytics

    /**
     * Set on TermsStateEvent and read by reset. removeTariffItem also clears it, so a LimitsEvent
     * with no matching warning stops the next reset from recreating the banner.
     */
    private var pendingLimitWarning = false

    init {
        // Injection runs in the constructor, so the lateinit fields are filled before any event or
        // binding reaches this delegate.
        PaymentScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication())).bind().getPaymentComponent().injectWithdrawalFormDelegate(this)
    }

    /**
     * Checks for an existing item first, so repeated resets never add a duplicate. Index 0 places
     * the banner above every other entity. It starts as Hide until a LimitsEvent supplies a
     * warning.
     */
    private fun ensureTariffItem() {
        if (findTariffItem() == null) {
            insertEntity(
                    WithdrawTariffItem(
                            WithdrawTariffData(state = WithdrawFormAction.Hide)
                    ),
                    0
            )
        }
    }

    /**
     * Returns the first WithdrawTariffItem among the entities, or null when there is none.
     */
    private fun findTariffItem() =
            entities.find { it is WithdrawTariffItem } as? WithdrawTariffItem

    /**
     * The flag is cleared even when no item exists, so a later reset will not insert one.
     */
    private fun removeTariffItem() {
        pendingLimitWarning = false
        val item = findTariffItem()
        if (item != null) {
            entities.remove(item)
        }
    }

    override fun bindFieldViews(typeMatcher: MatcherList, adapter: FieldsAdapter,
                                inputObserver: Observer<UserInputEvent>) {
        super.bindFieldViews(typeMatcher, adapter, inputObserver)
        adapter.ignoreType(WithdrawTariffData::class.java)
        // Prepended so that tariff data is matched to the banner layout before any other matcher
        // in the list is tried.
        typeMatcher.prepend(LayoutMatcher<FormField>({ isTariffData(it) },
                { inflatedView: View, parent: ViewGroup -> createTariffHolder(adapter, inputObserver, this, inflatedView, parent) },
                R.layout.field_holder_withdraw_tariff))
    }

    override fun reset() {
        super.reset()
        // Runs after the base reset. The flag decides whether the banner is re-added or dropped.
        if (pendingLimitWarning) {
            ensureTariffItem()
        } else {
            removeTariffItem()
        }
    }

    override fun onEvent(event: BusEvent?): Boolean {
        when (event) {
            is WithdrawTariffLimitClickFieldInputEvent -> {
                val termsSource = entities.find {
                    it is TermsSourceItem && (it.field != null)
                } as? TermsSourceItem
                val footer = termsSource?.field as TermsFooterField?
                val providerId = screen.requestedId
                // Falls back to QIWI when there is no footer or no selected method.
                val providerType = footer?.selectedMethod?.paymentMethodType
                        ?: PaymentMethod2.PaymentMethodType.QIWI
                val sum = footer?.sum
                // Only enabled, unselected user fields are carried over. The terms item and
                // "elmevik-form-version" are left out.
                val formFields = entities.filter {
                    it.field != null && it.isEnabled && it !is TermsSourceItem
                            && !it.field!!.isSelected && "elmevik-form-version" != it.name
                }.map { it.name to it.field!!.text }.toMap()
                // Link back to this form with the values entered so far
                val returnToFormUriBuilder = PaymentActivity.buildPaymentUri(providerId, providerType, formFields)
                        .buildUpon()
                // The amount and currency are added only when the footer has a sum. For example,
                // with a sum of 500 in rubles, suggested_amount carries sum.sum as text and
                // currency carries the code from CurrencyUtils.
                if (sum != null) {
                    returnToFormUriBuilder.appendQueryParameter("suggested_amount", sum.sum.toString())
                    returnToFormUriBuilder.appendQueryParameter("currency", CurrencyUtils.getCurrencyCode(sum.currency))
                }
                // The return pack is stored before navigation starts, so it already holds the form
                // values when the banner's URI opens.
                withdrawalPackageModel.setReturnToFormPack(ReturnToFormPack(returnToFormUriBuilder.build()))

                screen.resultObserver.onNext(GotoUriEvent(event.uri, false))
            }

            is LimitsEvent -> {
                // Only ruble limits are examined. A missing RUB entry becomes an empty list, which
                // falls through to removeTariffItem.
                val limits = (event.limits.limitsMap.get(Currency.getInstance("RUB"))
                        ?: emptyList<LimitInfoContainerDto.LimitWarningDto>()) as List<LimitInfoContainerDto.LimitWarningDto>
                val filter = featureManager.getFeature(WithdrawalLimitsPolicy::class.java).getWarningFilter()
                // Takes the first warning that passes the policy filter and has the
                // withdrawal-package type. dispatchAction returns Unit, so removeTariffItem runs
                // only when no such warning exists. If a warning is found but no banner item is
                // present, nothing is shown.
                limits
                        .filter { filter.call(it) }
                        .find { it.type == LimitInfoContainerDto.LimitInfoType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE }
                        ?.let { dispatchAction(WithdrawFormAction.Show(it)) }
                        ?: removeTariffItem()
            }

            is TermsStateEvent -> {
                val policy = featureManager.getFeature(WithdrawalLimitsPolicy::class.java)
                // This only records the flag; the banner is added or removed at the next reset.
                pendingLimitWarning = policy.hasDepletedWithdrawPackage(event.provider)
                analytics.setDto(event)
            }

            is UriIdEvent -> {
                // For a provider outside the withdrawal-package set, any stored return-to-form
                // pack is dropped.
                if (!isWithdrawalPackageProvider(screen.requestedId)) {
                    withdrawalPackageModel.setReturnToFormPack(null)
                }
            }

        }
        // Every event, including the ones handled above, reaches the base delegate, and its result
        // is returned.
        return super.onEvent(event)
    }

    /**
     * Does nothing when there is no tariff item or the item has no field.
     */
    private fun dispatchAction(action: WithdrawFormAction) {
        findTariffItem()?.let {
            it.field?.state = action
        }
    }

    private fun createTariffHolder(adapter: FieldsAdapter,
                                   inputObserver: Observer<UserInputEvent>,
                                   delegate: WithdrawalFormDelegate,
                                   inflatedView: View,
                                   parent: ViewGroup): FieldViewHolder<*> {
        inflatedView.setTag(R.id.wrap_content, false)
        // The banner's show and click callbacks are routed to analytics. A show reports rest; a
        // click reports subtitle and rest.
        return WithdrawTariffHolder(inflatedView, parent, adapter, inputObserver,
                { show: WithdrawWarningAnalyticsCallback -> delegate.analytics.trackBannerShown(show.rest) },
                { click: WithdrawWarningAnalyticsCallback -> delegate.analytics.trackButtonClick(click.subtitle, click.rest) })
    }

    private fun isTariffData(field: FormField): Boolean = (field is WithdrawTariffData)
}
