/*
 * Loads a tour named by the view URI's "tour" query parameter and prefetches each step's image one
 * after another. It then switches the view to content, or to error on the first failed image. The
 * view then pages through steps with showStep, which applies colours and buttons, sends the step's
 * show analytics and records the 1-based position last reported. trackOrientation sends that
 * position with the screen orientation and the tour source.
 */
package ru.mw.widget.tour.widget;

import android.content.res.Configuration;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsEventFactory;
import javax.inject.Inject;
import jalremex.BasePresenter;

import ru.mw.analytics.custom.EventBuilder;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.widget.tour.api.RemoteTourApi;
import ru.mw.widget.tour.api.TourApi;
import ru.mw.widget.tour.api.object.Tour;
import ru.mw.widget.tour.api.object.TourResponse;
import ru.mw.widget.tour.api.object.TourStep;

import rx.Observable;
import rx.Subscriber;

public class TourPresenter extends BasePresenter<TourView> {

    /**
     * Query parameter that names the tour to load; its value is also reported as the source in
     * trackOrientation.
     */
    private String queryKey = "tour";
    private TourApi tourApi;
    /**
     * Null until onTourLoaded runs; getStep and createStepFragment need it set.
     */
    private Tour tour;
    /**
     * 1-based position of the last step whose show analytics was sent, or 0 if none was sent yet.
     */
    private int lastShownStep;

    @Inject
    public TourPresenter() {
    }

    // Emits the step once its image has been fetched into the image cache
    private void loadStepImage(final TourStep step, Subscriber subscriber) {
        ImageLoader.getPicasso()
                .load(RemoteTourApi.getImageUrl(step.getImage().getUrl()))
                .fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        subscriber.onNext(step);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Exception e) {
                        subscriber.onError(e);
                    }
                });
    }

    /**
     * Observable.create defers each fetch until subscription, and concat subscribes to one at a
     * time. So images load in step order, and the first failure skips the rest. An empty step list
     * completes at once and shows CONTENT.
     */
    private void onTourLoaded(TourResponse tourResponse) {
        tour = tourResponse.getTour();
        final List<Observable<TourStep>> imagesLoadTasks = new ArrayList<>();
        for (final TourStep step : tour.getSteps()) {
            imagesLoadTasks.add(Observable.create(subscriber -> loadStepImage(step, subscriber)));
        }

        getCompositeSubscription().add(
                Observable.concat(imagesLoadTasks)
                        .lift(liftToViewDependant())
                        .subscribe(new Subscriber<TourStep>() {
                            @Override
                            public void onCompleted() {
                                mView.setState2(Utils.ViewState.CONTENT);
                                mView.hideProgress();
                            }

                            @Override
                            public void onError(Throwable error) {
                                mView.setState2(Utils.ViewState.ERROR);
                                mView.hideProgress();
                            }

                            // The steps themselves are not used; only completion or error changes
                            // the view.
                            @Override
                            public void onNext(TourStep step) {

                            }
                        })
        );
    }

    public int getStepCount() {
        // Returns 0 while no tour is loaded or the tour has no step list, so callers can ask
        // before loading ends.
        return tour != null && tour.getSteps() != null ? tour.getSteps().size() : 0;
    }

    /**
     * Created on first use and reused after that.
     */
    public TourApi getTourApi() {
        if (tourApi == null) {
            tourApi = new RemoteTourApi();
        }
        return tourApi;
    }

    public void trackOrientation(Configuration newConfig) {
        // Orientations other than landscape and portrait keep this "portrait" default.
        String orientation = "portrait";
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "landscape";
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "portrait";
                break;
        }

        // Falls back to "unknown" when the view has no URI or the URI has no tour parameter.
        String originalSource = "unknown";
        Uri tourUri = mView.getTourUri();
        if (tourUri != null && tourUri.getQueryParameter(queryKey) != null) {
            originalSource = tourUri.getQueryParameter(queryKey);
        }

        // The numeric value is lastShownStep: after showStep(2) on a step with show analytics, it
        // is 3.
        EventBuilder.sendEvent(
                mView.getContext3(),
                "TourActivity - DemoTour ",
                orientation,
                originalSource,
                (long) lastShownStep);
    }

    /**
     * Example: position 0 with a show event sends it and sets lastShownStep to 1; steps without
     * one leave lastShownStep as it was. A custom colour goes to the status bar when it is
     * transparent, and to the background otherwise. Requires a loaded tour.
     */
    public void showStep(int position, boolean isStatusBarTransparent, boolean animate) {
        TourStep step = getStep(position);
            if (step.hasAnalytic() && step.getAnalytic().hasShow()) {
                AnalyticsEventFactory.buildEvent(step.getAnalytic().getShow(), mView.getContext3(), null)
                        .send();
                lastShownStep = position + 1;
            }

        mView.setButtons(step.getButtons());
        if (step.getImage().hasCustomColor()) {
            if (isStatusBarTransparent) {
                mView.setStatusBarColor(step.getImage().getParsedColor());
            } else {
                mView.setBackgroundColor(step.getImage().getParsedColor());
            }
        }
        if (animate) {
            mView.goToStepAnimated(position);
        } else {
            mView.goToStep(position);
        }
    }

    @Override
    protected void onFirstViewBound() {
        Uri tourUri = mView.getTourUri();
        if (tourUri != null && tourUri.getQueryParameter(queryKey) != null) {
            mView.setState2(Utils.ViewState.LOADING);
            loadTour(tourUri.getQueryParameter(queryKey))
                    .lift(liftToViewDependant())
                    .subscribe(this::onTourLoaded,this::onLoadError);
        }
    }
    
    private void onLoadError(Throwable e) {
        mView.onError(e);
    }

    /**
     * Requires a loaded tour and a position from 0 to getStepCount() - 1.
     */
    public TourStep getStep(int position) {
        return tour.getSteps().get(position);
    }

    public Fragment createStepFragment(int position) {
        return TourRemotePageFragment.newInstance(getStep(position));
    }

    /**
     * The parameter is the tour key from the URI, not the loaded tour field it shadows.
     */
    public Observable<TourResponse> loadTour(final String tour) {
        return getTourApi().getTour(tour);
    }
}
