/*
 * An ActionViewModel that produces nothing: the user and view action subjects it receives, which
 * are new PublishSubjects unless others are passed, are completed at construction, every request
 * finishes empty, and the init condition is false for every storage state.
 */
package ru.mw.history.model.action.ActionViewModels

import ru.mw.payment.storage.FavouritePaymentController
import ru.mw.postpay.model.ActionViewModels.ActionViewModel
import ru.mw.postpay.model.UserActions.UserAction
import ru.mw.postpay.model.ViewActions.ViewAction
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.Subject

public class DummyViewModel(
    userActions: PublishSubject<UserAction<Any>> = PublishSubject.create(),
    viewActions: Subject<ViewAction, ViewAction> = PublishSubject.create(),
    store: FavouritePaymentController
) : ActionViewModel<Any>(userActions, viewActions, store) {

    /**
     * Kotlin runs this block after the ActionViewModel constructor, so the subjects completed here
     * are the ones the superclass was given.
     */
    init {
        // This model never emits: both streams are closed right away
        userActions.onCompleted()
        viewActions.onCompleted()
    }

    /**
     * The returned Observable completes without emitting, so a subscriber gets no result for any
     * data, null included.
     */
    override fun doRequest(data: Any?): Observable<Any> {
        return Observable.empty()
    }

    /**
     * Returns false for any storageState value.
     */
    override fun initCondition(storageState: Int): Boolean {
        return false
    }

    /**
     * A new DummyViewAction is built on each call and nothing is cached.
     */
    override fun defaultViewAction(): ViewAction {
        return DummyViewAction()
    }

    override fun defaultUserAction(): UserAction<*> {
        TODO("Not yet implemented")
    }
}
