/*
 * Presenter for the card activation screen that connects the view to CardActivationModel. Once the
 * first view is bound, it subscribes to the model's single state stream and routes each item by
 * type: screen configs are rendered and merged into a cached viewState, result actions drive
 * navigation, errors go to the view, and action events become analytics calls. Typed card numbers
 * and scan taps pass through 300 ms throttling before they reach the model. Every later bindView
 * re-renders the cached viewState, so a rebound view shows the latest merged screen.
 */
package ru.mw.cards.activation.presenter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jalremex.AuthorizedPresenter;

import ru.mw.cards.activation.model.CardActivationModel;
import ru.mw.cards.activation.view.CardActivationView;
import ru.mw.utils.Utils;

import cardscreen.ActionEvent;
import cardscreen.ErrorHolder;
import cardscreen.ResultActionHolder;
import cardscreen.ScreenConfig;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import scopes.ActivityScope;

@ActivityScope
public class CardActivationPresenter extends AuthorizedPresenter<CardActivationView> {

    /**
     * Starts as the loading configuration, and each ScreenConfig from the model is merged into it;
     * this merged value is what bindView renders.
     */
    private ScreenConfig viewState = new ScreenConfig(Utils.ViewState.LOADING, null, null, Utils.ViewState.ERROR, Utils.ViewState.CONTENT);
    /**
     * Created in bindStreams and null until the first view is bound, which is why onTextChanged
     * checks it.
     */
    private PublishSubject<String> textSubject;
    /**
     * Also created in bindStreams; onScanTapped uses it without a null check, so scan taps must
     * come after the first view is bound.
     */
    private PublishSubject<Boolean> scanSubject;

    @Inject
    CardActivationModel mModel;

    @Inject
    public CardActivationPresenter() {
    }

    /**
     * Must run once, from onFirstViewBound; each subscription is registered through
     * addSubscription.
     */
    private void bindStreams(){


        // Model work is subscribed on the io scheduler and results are observed on the main
        // thread, because every branch below touches the view.
        addSubscription(
                mModel.getState()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        if (o instanceof ScreenConfig) {
                                            ScreenConfig newState = (ScreenConfig) o;
                                            // The view gets the config as sent, while viewState
                                            // keeps the merged form for the next bindView.
                                            mView.renderState(newState);
                                            viewState = viewState.merge(newState);
                                        } else if (o instanceof ResultActionHolder){
                                            switch (((ResultActionHolder) o).getAction()){
                                                case OPEN_SCAN_CARD:
                                                    mView.onScanCardRequested();
                                                    break;
                                                case GOTO_RESULT_SCREEN:
                                                    // Reads the result from the model at the moment this
                                                    // action arrives.
                                                    mView.onActivationSuccess(mModel.getActivationResult());
                                                    break;
                                                case GO_BACK:
                                                    mView.goBack();
                                                    break;
                                                // Any other action is ignored here.
                                                default:
                                                    break;
                                            }
                                        } else if(o instanceof ErrorHolder) {
                                            mView.onError( ((ErrorHolder) o).getError());
                                        } else if(o instanceof ActionEvent) {
                                            ActionEvent event = (ActionEvent) o;
                                            // Values are passed by position: screen, category,
                                            // action, label, value.
                                            trackEvent(event.getScreen(),  event.getCategory(), event.getAction(), event.getLabel(), event.getValue());
                                        }

                                    }
                                },throwable -> mView.onError(throwable)));




        // The subjects are built here rather than at construction, so onTextChanged drops any text
        // that arrives before the first bind.
        textSubject = PublishSubject.create();
        scanSubject = PublishSubject.create();
        // throttleWithTimeout emits a value only after 300 ms pass with no newer one: typing 1,
        // 12, 123 within 300 ms sends only 123 to the model. Errors are only logged.
        addSubscription(
                textSubject
                        .throttleWithTimeout(300, TimeUnit.MILLISECONDS)
                        .subscribe(this::onTextDebounced, Utils::logThrowable));

        // Several scan taps within 300 ms of each other collapse into one call to the model.
        addSubscription(
                scanSubject
                        .throttleWithTimeout(300, TimeUnit.MILLISECONDS)
                        .subscribe(this::onScanDebounced, Utils::logThrowable));
    }

    @Override
    public void bindView(CardActivationView view) {
        // After the base class binds the view, the cached viewState is rendered, so a recreated
        // view shows the current screen at once. On the very first bind this is the initial
        // loading configuration.
        super.bindView(view);
        mView.renderState(viewState);
    }

    public void onTextChanged(String newText){
        if (textSubject != null){
            textSubject.onNext(newText);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the model's own subscriptions before the presenter tears down.
        mModel.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    protected void onFirstViewBound() {
        // bindStreams runs only here, after a view exists, so rendered states have a target; the
        // screen-open event is tracked right after the streams are set up.
        super.onFirstViewBound();
        bindStreams();
        mModel.trackScreenOpened();
    }

    private void onTextDebounced(String newString){
        mModel.onCardNumberChanged(newString);
    }

    private void onScanDebounced(Boolean aBoolean){
        mModel.onActivateClick();
    }

    public void onScanTapped() {
        scanSubject.onNext(true);
    }

    public void onResume() {
        mModel.onBackPressed();
    }

    public void onScanSuccess() {
        mModel.trackScanSuccess();
    }

    public void onRefresh() {
        mModel.onScanCardClick();
    }

    /**
     * Forwards an analytics event to the view, keeping the five values in the positional order
     * that ActionEvent supplies them.
     */
    public void trackEvent(String screen, String category,String action,String label, String value){
        mView.trackOpen(screen, category, action, label, value);
    }

}
