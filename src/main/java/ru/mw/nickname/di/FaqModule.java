/*
 * Dagger module for the nickname FAQ. It supplies a FaqService, a FAQModel built on that service,
 * and a FAQAnalytic that reports FAQ page events. The model gets its service only through
 * provideFaqModel's parameter. Every provider method is marked @NicknameScope and builds a new
 * object each time it runs.
 */
package ru.mw.nickname.di;

import java.util.HashMap;

import api.FaqService;

import dagger.Module;
import dagger.Provides;

import nickname.api.NicknameFaqApiKt;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.cards.faq.api.items.FaqCategoryResponse;
import ru.mw.cards.faq.di.FAQAnalytic;
import ru.mw.cards.faq.model.FAQModel;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;

@Module
public class FaqModule {

    @Provides
    @NicknameScope
    FaqService provideFaqApi() {
        // getCategory and getItem return Observable.empty(), which completes at once without
        // emitting, so only getRoot yields categories.
        return new FaqService() {
            @Override
            public Observable<FaqCategoryResponse> getCategory(Long parentCategoryId) {
                return Observable.empty();
            }

            @Override
            public Observable<FaqCategoryResponse> getItem(Long categoryId) {
                return Observable.empty();
            }

            @Override
            public Observable<FaqCategoryResponse> getRoot() {
                // createNicknameFaqApi() runs on every getRoot() call; nothing is cached
                // here.
                return NicknameFaqApiKt.createNicknameFaqApi().fetchNicknameFaq();
            }
        };
    }

    @Provides
    @NicknameScope
    FAQAnalytic provideFaqAnalytics(IdentificationRepository repository) {
        // Each tracking method subscribes to getIdentificationTypeAnalytic() and sends one event
        // per emitted value, with that value as EVENT_VALUE. Errors go to Utils::logThrowable
        // instead of reaching the caller. The Subscription is not kept, so it is never
        // unsubscribed here.
        return new FAQAnalytic() {
            @Override
            public void trackPageOpened() {
                repository.getIdentificationTypeAnalytic()
                        .subscribe(analyticValue -> {
                            HashMap<TrackingParam, String> data = new HashMap<>();
                            // The screen name comes from a string resource read through the
                            // application, so AppHolder must hold the application before any event
                            // fires.
                            data.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.analytic_nickname_faq));
                            data.put(TrackingParam.EVENT_ACTION, "Open");
                            data.put(TrackingParam.EVENT_CATEGORY, "Page");
                            data.put(TrackingParam.EVENT_VALUE, analyticValue);
                            AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", data);
                        }, Utils::logThrowable);
            }

            @Override
            public void trackBackClicked() {
                repository.getIdentificationTypeAnalytic()
                        .subscribe(analyticValue -> {
                            HashMap<TrackingParam, String> data = new HashMap<>();
                            data.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.analytic_nickname_faq));
                            data.put(TrackingParam.EVENT_ACTION, "Click");
                            data.put(TrackingParam.EVENT_CATEGORY, "Button");
                            // The label is a fixed literal rather than a string resource, unlike
                            // the screen name above.
                            data.put(TrackingParam.EVENT_LABEL, "Назад");
                            data.put(TrackingParam.EVENT_VALUE, analyticValue);
                            AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Click", data);
                        }, Utils::logThrowable);
            }

            @Override
            public void trackQuestionToggled(boolean expanded, String question) {
                repository.getIdentificationTypeAnalytic()
                        .subscribe(analyticValue -> {
                            HashMap<TrackingParam, String> data = new HashMap<>();
                            data.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.analytic_nickname_faq));
                            // Example: expanded set to false gives the action Hide, yet the event
                            // name in the track call below stays Click for both Show and Hide.
                            data.put(TrackingParam.EVENT_ACTION, expanded ? "Show" : "Hide");
                            data.put(TrackingParam.EVENT_CATEGORY, "Question");
                            data.put(TrackingParam.EVENT_LABEL, question);
                            data.put(TrackingParam.EVENT_VALUE, analyticValue);
                            AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Click", data);
                        }, Utils::logThrowable);
            }
        };
    }

    @Provides
    @NicknameScope
    FAQModel provideFaqModel(FaqService service) {
        // Builds a new FAQModel around whatever service is passed in, on every call.
        return new FAQModel(service);
    }
}
