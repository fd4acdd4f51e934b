/*
 * Dagger module that wires the FAQ feature: a JSON network service for FAQ requests, an FAQModel
 * built on that service, and an analytics implementation. All three bindings carry FAQScope, so a
 * component with that scope keeps one instance of each. The analytics events go through the shared
 * tracker, and the screen name for every event comes from the cards_faq string resource.
 */
package ru.mw.cards.faq.di;

import java.util.HashMap;
import java.util.Map;

import dagger.Module;
import dagger.Provides;

import api.FaqService;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.cards.faq.model.FAQModel;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.utils.AppHolder;

@Module
public class FAQModule {

    @Provides
    @FAQScope
    FaqService provideApi() {

        // Configures the request interceptor for bearer authentication and for error handling via
        // NetworkClientFactory.errorMap, then binds the FaqService interface to the resulting
        // client.
        return new NetworkClientFactory().createJsonEdgeService(new QiwiInterceptor.BuilderConsumer() {
            @Override
            public void configure(QiwiInterceptor.Builder builder) {
                builder.useBearerAuth();
                builder.withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create().addHandlers(NetworkClientFactory.errorMap()).build());
            }
        }).create(FaqService.class);
    }

    @Provides
    @FAQScope
    FAQModel provideModel(FaqService service) {
        // Receives the scoped service, so the model uses the same client instance that the
        // component holds.
        return new FAQModel(service);
    }

    @Provides
    @FAQScope
    FAQAnalytic provideAnalytics() {
        // Each method builds a new parameter map per event, so no state is shared between calls.
        return new FAQAnalytic() {
            @Override
            public void trackPageOpened() {
                Map<TrackingParam, String> parameters = new HashMap<>();
                parameters.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.cards_faq));
                parameters.put(TrackingParam.EVENT_ACTION, "Open");
                parameters.put(TrackingParam.EVENT_CATEGORY, "Page");
                // The event name passed to track is the same value as EVENT_ACTION.
                AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", parameters);
            }

            @Override
            public void trackBackClicked() {
                Map<TrackingParam, String> parameters = new HashMap<>();
                parameters.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.cards_faq));
                parameters.put(TrackingParam.EVENT_ACTION, "Click");
                parameters.put(TrackingParam.EVENT_CATEGORY, "Button");
                // A fixed label for the back button, paired with the Button category and Click
                // action.
                parameters.put(TrackingParam.EVENT_LABEL, "Назад");
                AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Click", parameters);

            }

            @Override
            public void trackQuestionToggled(boolean isExpanded, String question) {
                Map<TrackingParam, String> parameters = new HashMap<>();
                parameters.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.cards_faq));
                // The action reflects the new state, so expanded gives Show and collapsed gives
                // Hide, while the event name below stays Click in both cases.
                parameters.put(TrackingParam.EVENT_ACTION, isExpanded ? "Show" : "Hide");
                parameters.put(TrackingParam.EVENT_CATEGORY, "Question");
                // The label is the question text itself; a null question is stored as a null map
                // value, which HashMap accepts.
                parameters.put(TrackingParam.EVENT_LABEL, question);
                AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Click", parameters);
            }
        };
    }

}
