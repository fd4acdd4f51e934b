/*
 * Supplies the rating FAQ screen's dependencies: a card holder, a FAQ service, an analytics
 * tracker, an empty category list and a model. The model is built over the provided service, so
 * data reaches the presenter only through getRoot and the rating API. Every binding is FAQScope,
 * so one component reuses each object it creates.
 */
package ru.mw.rating.faq.di

import api.FaqService
import dagger.Module
import dagger.Provides
import app.faq.createFaqRatingApi
import ru.mw.R
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.faq.api.items.FaqCategory
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import ru.mw.cards.faq.di.FAQAnalytic
import ru.mw.cards.faq.di.FAQScope
import ru.mw.cards.faq.model.FAQModel
import ru.mw.cards.faq.view.FaqCardHolder
import ru.mw.utils.AppHolder
import rx.Observable

@Module
class RatingFaqModule {

    /**
     * The holder is given card id 0 before it is handed out.
     */
    @Provides
    @FAQScope
    fun provideView(): FaqCardHolder {
        val holder = FaqCardHolder()
        holder.setCardId(0)
        return holder
    }

    @Provides
    @FAQScope
    fun provideApi(): FaqService = object : FaqService {
        // Only the general rating FAQ is loaded; lookups by type or id return nothing
        override fun getCategory(id: Long?): Observable<FaqCategoryResponse> = Observable.empty()

        override fun getItem(id: Long?): Observable<FaqCategoryResponse> = Observable.empty()

        // Only this call loads data, taken from a FAQ rating API built by createFaqRatingApi.
        override fun getRoot(): Observable<FaqCategoryResponse> = createFaqRatingApi().getFaqRating()
    }

    /**
     * Every event sends the rating FAQ screen name, read from resources on each call, as
     * ACTIVITY_CLASSNAME, plus an action and category pair.
     */
    @Provides
    @FAQScope
    fun provideTracker(): FAQAnalytic = object : FAQAnalytic {
        override fun trackPageOpened() {
            val params = HashMap<TrackingParam, String>()
            params[TrackingParam.ACTIVITY_CLASSNAME] = AppHolder.getContext().getString(R.string.analytic_user_rating_faq)
            params[TrackingParam.EVENT_ACTION] = "Open"
            params[TrackingParam.EVENT_CATEGORY] = "Page"
            AnalyticsHolder.getTracker().track(AppHolder.getContext(), "Open", params)
        }

        override fun trackBackClicked() {
            val params = HashMap<TrackingParam, String>()
            params[TrackingParam.ACTIVITY_CLASSNAME] = AppHolder.getContext().getString(R.string.analytic_user_rating_faq)
            params[TrackingParam.EVENT_ACTION] = "Click"
            params[TrackingParam.EVENT_CATEGORY] = "Button"
            AnalyticsHolder.getTracker().track(AppHolder.getContext(), "Click", params)
        }

        // Adds the question title as the label and the new state as the value: expanding a
        // question sends Show, collapsing sends Hide.
        override fun trackQuestionToggled(isExpanded: Boolean, title: String) {
            val params = HashMap<TrackingParam, String>()
            params[TrackingParam.ACTIVITY_CLASSNAME] = AppHolder.getContext().getString(R.string.analytic_user_rating_faq)
            params[TrackingParam.EVENT_ACTION] = "Click"
            params[TrackingParam.EVENT_CATEGORY] = "Button"
            params[TrackingParam.EVENT_LABEL] = title
            params[TrackingParam.EVENT_VALUE] = if (isExpanded) "Show" else "Hide"
            AnalyticsHolder.getTracker().track(AppHolder.getContext(), "Click", params)
        }
    }

    /**
     * Each component gets its own new empty list, shared within that scope.
     */
    @Provides
    @FAQScope
    fun provideItems(): List<FaqCategory> = ArrayList()

    /**
     * The model receives the service from provideApi, so only its getRoot call returns data.
     */
    @Provides
    @FAQScope
    fun provideModel(api: FaqService): FAQModel = FAQModel(api)
}
