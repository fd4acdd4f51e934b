/*
 * Connects the shared FAQ screen to the accounts FAQ. The FaqService it supplies serves only a
 * root list, and the FAQAnalytic it supplies reports screen events tagged with the user's default
 * account currency. FAQModel is built over that FaqService, so category and item lookups produce
 * no data. Each analytics call subscribes to the balance storage's state, asks it to load, and
 * logs from the first state it receives.
 */
package ru.mw.balances.faq.di

import ru.mw.utils.AppContextHolder

import account.state.BalanceState
import api.FaqService
import app.faq.accounts.createAccountsFaqApi
import dagger.Module
import dagger.Provides
import rx.Observable
import ru.mw.R
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.balancesV2.storage.BalancesPresenter as BalanceStorage
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import ru.mw.cards.faq.di.FAQAnalytic
import ru.mw.cards.faq.model.FAQModel
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

@Module
class BalanceFaqModule {
    @Provides
    fun provideFaqApi(): FaqService {
        return EmptyFaqApi()
    }

    @Provides
    fun provideFaqPresenter(balanceStorage: BalanceStorage): FAQAnalytic {
        return BalanceFaqPresenter(balanceStorage);
    }

    @Provides
    fun provideFaqModel(faqService: FaqService) = FAQModel(faqService)

    /**
     * Category and item requests complete at once without emitting anything, while the root comes
     * from createAccountsFaqApi.
     */
    private class EmptyFaqApi : FaqService {
        override fun getCategory(id: Long?): Observable<FaqCategoryResponse> = Observable.empty()

        override fun getItem(id: Long?): Observable<FaqCategoryResponse> = Observable.empty()

        override fun getRoot(): Observable<FaqCategoryResponse> = createAccountsFaqApi().getAccountsFaq()

    }

    /**
     * Each track call opens its own subscription to the balance state and then requests a load
     * without forcing. The event is logged once, for the first state the stream delivers, with the
     * default currency code as its value.
     */
    private class BalanceFaqPresenter(private val balanceStorage: BalanceStorage) : FAQAnalytic {
        override fun trackPageOpened() {
            // The subscription comes before requestLoading so that a state produced by that load
            // can reach this subscriber.
            balanceStorage.observeBalanceState().take(1).subscribe({ logPageOpened(it) }, { reportOpenError(it) })
            balanceStorage.requestLoading(false)
        }

        /**
         * Uses the same subscribe-then-load order as trackPageOpened and logs the back button
         * click labelled Назад.
         */
        override fun trackBackClicked() {
            balanceStorage.observeBalanceState().take(1).subscribe({ logBackClick(it) }, { reportBackError(it) })
            balanceStorage.requestLoading(false)
        }

        /**
         * isShown picks the Show or Hide action and title becomes the label, so opening and then
         * closing one question yields two events.
         */
        override fun trackQuestionToggled(isShown: Boolean, title: String) {
            balanceStorage.observeBalanceState().take(1).subscribe({ logQuestionToggle(isShown, title, it) }, { reportToggleError(it) })
            balanceStorage.requestLoading(false)
        }

        private fun logBackClick(state: BalanceState) {
            // The event name passed to the tracker is Click, while the action Click and the
            // category Button go into the parameter map.
            val params: MutableMap<TrackingParam, String> = HashMap()
            params.put(TrackingParam.ACTIVITY_CLASSNAME, AppContextHolder.getContext().getString(R.string.analytic_default_balance_faq))
            params.put(TrackingParam.EVENT_ACTION, "Click")
            params.put(TrackingParam.EVENT_CATEGORY, "Button")
            params.put(TrackingParam.EVENT_LABEL, "Назад")
            params.put(TrackingParam.EVENT_VALUE, state.getDefaultCurrencyCode())

            AnalyticsHolder.getTracker().trackEvent(AppContextHolder.getContext(), "Click", params)
        }

        private fun logQuestionToggle(isShown: Boolean, title: String, state: BalanceState) {
            val params: MutableMap<TrackingParam, String> = HashMap()
            params.put(TrackingParam.ACTIVITY_CLASSNAME, AppContextHolder.getContext().getString(R.string.analytic_default_balance_faq))
            params.put(TrackingParam.EVENT_ACTION, if (isShown) "Show" else "Hide")
            params.put(TrackingParam.EVENT_CATEGORY, "Question")
            params.put(TrackingParam.EVENT_LABEL, title)
            params.put(TrackingParam.EVENT_VALUE, state.getDefaultCurrencyCode())

            AnalyticsHolder.getTracker().trackEvent(AppContextHolder.getContext(), "Click", params)
        }

        /**
         * Unlike the other two loggers, this one sets no label and uses Open as the event name.
         */
        private fun logPageOpened(state: BalanceState) {
            val params: MutableMap<TrackingParam, String> = HashMap()
            params.put(TrackingParam.ACTIVITY_CLASSNAME, AppContextHolder.getContext().getString(R.string.analytic_default_balance_faq))
            params.put(TrackingParam.EVENT_ACTION, "Open")
            params.put(TrackingParam.EVENT_CATEGORY, "Page")
            params.put(TrackingParam.EVENT_VALUE, state.getDefaultCurrencyCode())

            AnalyticsHolder.getTracker().trackEvent(AppContextHolder.getContext(), "Open", params)
        }

        /**
         * An error from the state stream is only logged, and no event is sent for that call.
         */
        private fun reportBackError(throwable: Throwable) {
            Utils.logThrowable(throwable)
        }

        private fun reportToggleError(throwable: Throwable) {
            Utils.logThrowable(throwable)
        }

        private fun reportOpenError(throwable: Throwable) {
            Utils.logThrowable(throwable)
        }


        /**
         * Takes the first balance whose default flag is true. If there is none, getCurrencyCode
         * receives null, and a null result from it becomes an empty string, so the map never gets
         * a null value.
         */
        fun BalanceState.getDefaultCurrencyCode(): String {
            val defaultCurrency = balances.firstOrNull { it.default == true }
            return CurrencyUtils.getCurrencyCode(defaultCurrency?.currency) ?: ""
        }
    }
}
