/*
 * Supplies the loan FAQ screen's bindings: a view holder, a FaqService, analytics hooks, an empty
 * starting item list and an FAQModel built on that service. The service answers only root
 * requests, through createLoanFaqApi().getLoanFaq(); category and item lookups complete at once,
 * so all content has to come from the root. Every analytics event goes to the shared tracker with
 * the credit FAQ label from resources as its activity class name. Every binding is ScreenScope, so
 * each is made once per LoanInfoComponent and shared by the FAQ subcomponent beneath it.
 */
package ru.mw.credit.loanInfo.di

import api.FaqService
import app.loan.faq.createLoanFaqApi
import scopes.ScreenScope
import dagger.Module
import dagger.Provides
import rx.Observable
import ru.mw.R
import ru.mw.analytics.custom.TrackingParam.ACTIVITY_CLASSNAME
import ru.mw.analytics.custom.TrackingParam.EVENT_ACTION
import ru.mw.analytics.custom.TrackingParam.EVENT_CATEGORY
import ru.mw.analytics.custom.TrackingParam.EVENT_LABEL
import ru.mw.analytics.custom.TrackingParam.EVENT_VALUE
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.faq.api.items.FaqCategory
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import ru.mw.cards.faq.di.FAQAnalytic
import ru.mw.cards.faq.model.FAQModel
import ru.mw.cards.faq.view.FaqCardHolder
import ru.mw.utils.AppHolder

@Module
class LoanFaqModule {

    @ScreenScope
    @Provides
    fun provideFaqView() = FaqCardHolder().also { it.setCardId(0) }

    @ScreenScope
    @Provides
    fun provideFaqApi(): FaqService = EmptyFaqApi()

    @ScreenScope
    @Provides
    fun provideFaqAnalytics(): FAQAnalytic = CreditFaqAnalytics()

    @ScreenScope
    @Provides
    fun provideFaqItems(): List<FaqCategory> = arrayListOf()

    @ScreenScope
    @Provides
    fun provideFaqModel(api: FaqService): FAQModel = FAQModel(api)

    private class EmptyFaqApi : FaqService {
        // Completes without emitting for any id, null included, so subscribers get neither data
        // nor an error.
        override fun getCategory(id: Long?) = Observable.empty<FaqCategoryResponse>()
        override fun getItem(id: Long?) = Observable.empty<FaqCategoryResponse>()

        // A new loan FAQ client is created on each root request.
        override fun getRoot() = createLoanFaqApi().getLoanFaq()
    }

    private class CreditFaqAnalytics : FAQAnalytic {

        override fun trackPageOpened() {
            AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(), "Open", hashMapOf(
                    ACTIVITY_CLASSNAME to AppHolder.getApplication().getString(R.string.analytic_credit_faq),
                    EVENT_ACTION to "Open",
                    EVENT_CATEGORY to "Page",
                )
            )
        }

        override fun trackBackClicked() {
            AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(), "Click", hashMapOf(
                    ACTIVITY_CLASSNAME to AppHolder.getApplication().getString(R.string.analytic_credit_faq),
                    EVENT_ACTION to "Click",
                    EVENT_CATEGORY to "Button"
                )
            )
        }

        /**
         * The label carries the question title. The value is "Show" when the question expands and
         * "Hide" when it collapses.
         */
        override fun trackQuestionToggled(isToggledToExpend: Boolean, title: String) {
            AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(), "Click", hashMapOf(
                    ACTIVITY_CLASSNAME to AppHolder.getApplication().getString(R.string.analytic_credit_faq),
                    EVENT_ACTION to "Click",
                    EVENT_CATEGORY to "Button",
                    EVENT_LABEL to title,
                    EVENT_VALUE to if (isToggledToExpend) "Show" else "Hide",
                )
            )
        }

    }
}
