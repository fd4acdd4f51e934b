/*
 * Loads a remote tour named by the "tour" query parameter of the launching Uri, prefetches each
 * step's image, and then lets the view build one page per step. onViewAttached must run first,
 * because it fills the tour field that getStepCount, getStep, createPageFragment and bindStep
 * read. Until that load succeeds, getStepCount returns 0. The view calls bindStep for each shown
 * page to send the show analytics, set buttons and colors, and show or hide the page.
 */
package ru.mw.widget.tour.widget;

import android.content.res.Configuration;
import android.net.Uri;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jalremex.BasePresenter;

import ru.mw.analytics.custom.Event;
import ru.mw.analytics.custom.brave.BraveUtils;
import ru.mw.utils.ImageSetter;
import ru.mw.utils.Utils;
import ru.mw.widget.tour.api.TourApi;
import ru.mw.widget.tour.api.TourApiProd;
import ru.mw.widget.tour.api.object.Step;
import ru.mw.widget.tour.api.object.Tour;
import ru.mw.widget.tour.api.object.TourPOJO;

import com.squareup.picasso.Callback;

import rx.Observable;
import rx.Subscriber;

public class TourRemotePresenter extends BasePresenter<TourRemoteView> {

    private TourApi api;
    Tour tour;
    /**
     * Query parameter name read by both onViewAttached and trackOrientation.
     */
    private String queryKey = "tour";

    @Inject
    public TourRemotePresenter() {
    }

    public Observable<TourPOJO> loadTour(String name) {
        return getApi().loadTour(name);
    }

    @Override
    protected void onViewAttached() {
        Uri intentUri = view.getIntentUri();
        // Without a Uri or a "tour" parameter nothing loads, and the view state is left unchanged.
        if (intentUri != null && intentUri.getQueryParameter(queryKey) != null) {
            view.setViewState(Utils.ViewState.LOADING);
            // A failed load goes straight to view.showError and skips the image stage.
            loadTour(intentUri.getQueryParameter(queryKey))
                    .compose(applyLifecycle())
                    .subscribe(pojo -> {
                        tour = pojo.getTour();
                        List<Observable<Step>> imageObservables = new ArrayList<Observable<Step>>();

                        // каждый шаг считается готовым после загрузки его картинки
                        for (Step step : tour.getSteps()) {
                            // Each observable is cold: the image fetch starts only on
                            // subscription. On success it emits the step and completes; otherwise
                            // it errors with a bare Exception.
                            imageObservables.add(Observable.create(new Observable.OnSubscribe<Step>() {
                                @Override
                                public void call(Subscriber<? super Step> subscriber) {
                                    // Every step must carry an image, since its url is read here
                                    // unconditionally and expanded by TourApiProd.getImageUrl.
                                    ImageSetter.getSingleton()
                                            .load(TourApiProd.getImageUrl(step.getImage().getUrl()))
                                            .fetch(new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    subscriber.onNext(step);
                                                    subscriber.onCompleted();
                                                }

                                                @Override
                                                public void onError() {
                                                    subscriber.onError(new Exception());
                                                }
                                            });
                                }
                            }));
                        }

                        getSubscriptions().ˎ(Observable.ˊ(imageObservables)
                                .compose(applyLifecycle())
                                .subscribe(new Subscriber<Step>() {
                                    // Both the completed and the error paths refresh the pager, so
                                    // the pages are built from the loaded tour even when an image
                                    // failed.
                                    @Override
                                    public void onCompleted() {
                                        view.setViewState(Utils.ViewState.CONTENT);
                                        view.refreshPager();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        view.setViewState(Utils.ViewState.ERROR);
                                        view.refreshPager();
                                    }

                                    @Override
                                    public void onNext(Step step) {
                                        handleStep(step);
                                    }

                                    public void handleStep(Step step) {
                                    }
                                }));
                    }, e -> view.showError(e));
        }
    }

    public TourApi getApi() {
        if (api == null)
            api = new TourApiProd();

        return api;
    }

    public int getStepCount() {
        return (tour != null && tour.getSteps() != null) ? tour.getSteps().size() : 0;
    }

    /**
     * Valid only after a tour has loaded, and only for an index below getStepCount.
     */
    public Step getStep(int index) {
        return tour.getSteps().get(index);
    }

    public Fragment createPageFragment(int index) {
        return TourRemotePageFragment.newInstance(getStep(index));
    }

    /**
     * hasImageBackground decides where the step's color goes: over the image as an overlay,
     * otherwise as the plain background. hasImageBackgroundColor alone decides between showing and
     * hiding the page. For example, a step with color "#FF0000" bound with true and false gets a
     * red overlay and a hidden page.
     */
    public void bindStep(int index, boolean hasImageBackground, boolean hasImageBackgroundColor) {
        Step step = getStep(index);
        // The show event fires on every bind, so binding the same page again sends it again.
        if (step.hasAnalytic() && step.getAnalytic().hasShow()) {
            BraveUtils.buildAnalyticsEvent(step.getAnalytic().getShow(), view.getContext(), null).send();
        }
        // Buttons may be null when the JSON had none, and the view receives that value as it is.
        view.setButtons(step.getButtons());

        if (step.getImage().hasCustomColor()) {
            if (hasImageBackground) {
                view.setOverlayColor(step.getImage().getParsedColor());
            } else {
                view.setBackgroundColor(step.getImage().getParsedColor());
            }
        }

        if (hasImageBackgroundColor) {
            view.showPage(index);
        } else {
            view.hidePage(index);
        }
    }

    /**
     * Reports the current orientation, with the tour name as category. Any orientation other than
     * landscape is reported as portrait. Without a "tour" parameter the category stays "unknown".
     */
    public void trackOrientation(Configuration configuration) {
        String screenOrientation;
        String activityName = "TourActivity - DemoTour ";
        String category = "unknown";

        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                screenOrientation = "portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                screenOrientation = "landscape";
                break;
            default:
                screenOrientation = "portrait";
        }

        Uri intentUri = view.getIntentUri();
        if (intentUri != null && intentUri.getQueryParameter(queryKey) != null)
            category = intentUri.getQueryParameter(queryKey);

        Event.sendEvent(view.getContext(), activityName, screenOrientation, category, 0L);
    }
}
