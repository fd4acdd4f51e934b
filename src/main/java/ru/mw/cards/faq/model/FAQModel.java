/*
 * Actor that turns request messages into FAQ service calls and publishes every outcome as an
 * ApiResult on one shared stream. The public request methods only hand an event to tell. onMessage
 * then dispatches it to the matching load method. That method's success or error handler wraps the
 * outcome and pushes it into resultSubject. Subscribers of getResults receive these results on the
 * Android main thread, and clear2 cancels loads that are still in flight.
 */
package ru.mw.cards.faq.model;

import api.FaqService;

import ru.mw.actor.Actor;
import ru.mw.cards.faq.api.items.ApiResult;
import ru.mw.cards.faq.api.items.FaqCategory;
import ru.mw.cards.faq.api.items.FaqCategoryResponse;
import ru.mw.cards.faq.di.FAQScope;
import ru.mw.cards.faq.event.CategoryEvent;
import ru.mw.cards.faq.event.ItemEvent;
import ru.mw.cards.faq.event.RefreshEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

@FAQScope
public class FAQModel extends Actor {

    FaqService api;

    /**
     * Each emission is a single-value observable; switchOnNext flattens them into results.
     */
    PublishSubject<Observable<ApiResult<FaqCategory>>> resultSubject;
    Observable<ApiResult<FaqCategory>> results;

    public FAQModel(FaqService api) {
        this.api = api;
        resultSubject = PublishSubject.create();
        // Built once here, so every caller of getResults shares one stream; because the source is
        // a PublishSubject, a subscriber misses results pushed before it attached.
        results = Observable.switchOnNext(resultSubject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds the in-flight API calls so they can be cancelled together; clear unsubscribes them but
     * leaves the composite usable for later adds.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    private void loadItem(Long id) {
        // The call runs on the io scheduler, and the handlers run on the thread that delivers the
        // response; synchronized on the handlers keeps their onNext calls to the subject
        // serialized.
        subscriptions.add(api.getItem(id).subscribeOn(Schedulers.io()).subscribe(this::onItemLoaded, this::onItemError));
    }

    private void loadRoot() {
        subscriptions.add(api.getRoot().subscribeOn(Schedulers.io()).subscribe(this::onRootLoaded, this::onRootError));
    }

    private void loadCategory(Long id) {
        subscriptions.add(api.getCategory(id).subscribeOn(Schedulers.io()).subscribe(this::onCategoryLoaded, this::onCategoryError));
    }

    private synchronized void onItemLoaded(FaqCategoryResponse response) {
        ApiResult<FaqCategory> result = new ApiResult<>();
        // A response without a category becomes an UnknownError result instead of a null value, so
        // each result carries either a value or an error.
        if(response.getCategory() != null) {
            result.setValue(response.getCategory());
        } else {
            result.setError(new UnknownError());
        }
        resultSubject.onNext(Observable.just(result));
    }

    private synchronized void onItemError(Throwable t) {
        ApiResult<FaqCategory> result = new ApiResult<>();
        // Failures are delivered as an error result instead of an onError, so the results stream
        // does not terminate and later requests still reach subscribers.
        result.setError(t);
        resultSubject.onNext(Observable.just(result));
    }

    private synchronized void onRootLoaded(FaqCategoryResponse response) {
        ApiResult<FaqCategory> result = new ApiResult<>();
        // The same rule as the item handler applies: a missing category is turned into an
        // UnknownError result.
        if(response.getCategory() != null) {
            result.setValue(response.getCategory());
        } else {
            result.setError(new UnknownError());
        }
        resultSubject.onNext(Observable.just(result));
    }

    private synchronized void onRootError(Throwable t) {
        ApiResult<FaqCategory> result = new ApiResult<>();
        result.setError(t);
        resultSubject.onNext(Observable.just(result));
    }

    private synchronized void onCategoryLoaded(FaqCategoryResponse response) {
        ApiResult<FaqCategory> result = new ApiResult<>();
        // The same rule applies here: a missing category becomes an UnknownError result.
        if(response.getCategory() != null) {
            result.setValue(response.getCategory());
        } else {
            result.setError(new UnknownError());
        }
        resultSubject.onNext(Observable.just(result));
    }

    private synchronized void onCategoryError(Throwable t) {
        ApiResult<FaqCategory> result = new ApiResult<>();
        result.setError(t);
        resultSubject.onNext(Observable.just(result));
    }


    @Override
    protected void onMessage(Object message) {
        // Dispatches on the runtime type of the message; a message of any other type is ignored.
        if(message instanceof CategoryEvent) {
            loadCategory(((CategoryEvent) message).getCategoryId());
        } else if(message instanceof ItemEvent) {
            loadItem(((ItemEvent) message).getItemId());
        } else if(message instanceof RefreshEvent) {
            loadRoot();
        }
    }

    /**
     * Cancels pending loads only; the results stream and its subscribers stay in place.
     */
    public void clear2() {
        subscriptions.clear();
    }

    public Observable<ApiResult<FaqCategory>> getResults() {
        return results;
    }

    public void requestCategory(Long id) {
        // Hands the event to tell; the outcome arrives on getResults, not as a return value.
        tell(new CategoryEvent(id));
    }

    public void requestItem(Long id) {
        tell(new ItemEvent(id));
    }

    public void requestRefresh() {
        tell(new RefreshEvent());
    }

    @Override
    public void tell(Object message) {
        // Delegates unchanged to the base actor.
        super.tell(message);
    }

}
