/*
 * Drives a rating flow: it stores the user's score and other values in an NpsRepository, fetches
 * data for a scenario in the background, and tells the NpsView what to display. executeRequest is
 * the one place a fetch starts. Its result goes to a LoadSubscriber on the main thread, which
 * updates the view and then runs the action passed in. The inner ViewSubscriber sends errors to
 * the view and then calls onCompleted, so that action also runs after a failure. handleUri copies
 * query parameters from a deep link into the repository.
 */
package ru.mw.nps.presenter;

import android.net.Uri;

import app.marker2.RuntimeMarkerB;

import app.di2.Bindable;

import app.nps.NpsRepository;
import app.nps.NpsView;

import jalremex.AuthorizedPresenter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@RuntimeMarkerB
public class NpsPresenter extends AuthorizedPresenter<NpsView> {

    NpsRepository interactor;

    @Bindable
    public NpsPresenter(NpsRepository interactor) {
        this.interactor = interactor;
    }

    /**
     * The fetch runs on the io scheduler and its events are delivered on the main thread, where
     * LoadSubscriber calls the view.
     */
    private void executeRequest(String scenarioName, final Action0 success) {
        mView.showRetry();
        addSubscription(interactor.fetchNps(scenarioName)
                .lift(liftToViewDependant())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSubscriber(this, success)));
    }

    /**
     * Non-static, so onError can use the enclosing presenter's mView. onNext ignores values,
     * because only the end of the request matters here.
     */
    abstract class ViewSubscriber<T> implements Observer<T> {

        @Override
        public abstract void onCompleted();

        @Override
        public void onNext(T t) {

        }

        @Override
        public void onError(Throwable e) {
            // In Rx, onCompleted never follows onError, so it is called here to run the same
            // completion steps on failure.
            mView.onError(e);
            onCompleted();
        }
    }

    public void onStepSelected(final int rating) {
        interactor.saveScore(rating);
        // Example: rating 3 saves the score and calls hideLoading with no request. Rating 4 or
        // more also fetches with an empty scenario name and, when that ends, shows the score step
        // for that rating.
        if (rating < 4) {
            mView.hideLoading();
        } else {
            executeRequest("", new Action0() {
                @Override
                public void call() {
                    showStep(rating);
                }

            });
        }
    }

    /**
     * Each query parameter is routed by name; a repeated key is handled once, with its first
     * value. providerId and txnId are parsed as long, and an empty or non-numeric value is
     * skipped.
     */
    public void handleUri(Uri data) {
        if (data == null) {
            return;
        }
        for (String key : data.getQueryParameterNames()) {
            String value = data.getQueryParameter(key);
            switch (key) {
                case "requestId":
                    // The parameter's value, not its key, is passed to removeValue.
                    interactor.removeValue(value);
                    break;
                case "providerId":
                case "txnId":
                    try {
                        interactor.saveValue(key, Long.parseLong(value));
                    } catch (NumberFormatException e) {
                        // not a number, nothing to save
                    }
                    break;
                case "scenarioName":
                    // scenarioName is stored through saveComment rather than saveValue.
                    interactor.saveComment(value);
                    break;
                default:
                    // Any other key is saved with its raw string value.
                    interactor.saveValue(key, value);
            }
        }
    }

    private void showStep(int rating) {
        mView.showScore(rating);
    }

    /**
     * For internal use only and should not be called from View
     */
    private void showContent() {
        mView.showRateScreen();
    }

    public void showLoading() {
        mView.showThanks();
    }

    public void showFinish() {
        mView.showCommentScreen();
    }

    /**
     * Fetches for the given scenario and calls showContent once the request has ended, whether it
     * succeeded or failed.
     */
    public void requestData(String scenarioName) {
        executeRequest(scenarioName, new Action0() {
            @Override
            public void call() {
                showContent();
            }
        });
    }

}
