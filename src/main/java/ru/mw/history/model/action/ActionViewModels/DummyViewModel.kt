package ru.mw.history.model.action.ActionViewModels

import ru.mw.payment.storage.FavouritePaymentController
import ru.mw.postpay.model.ActionViewModels.ActionViewModel
import ru.mw.postpay.model.UserActions.UserAction
import ru.mw.postpay.model.ViewActions.ViewAction
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.Subject

/**
 * Both subjects default to fresh PublishSubjects. Only the store has to be supplied.
 */
public class DummyViewModel(
    s1: PublishSubject<UserAction<Any>> = PublishSubject.create(),
    s2: Subject<ViewAction, ViewAction> = PublishSubject.create(),
    store: FavouritePaymentController
) : ActionViewModel<Any>(s1, s2, store) {

    init {
        // This model never emits: both streams are closed right away
        s1.onCompleted()
        s2.onCompleted()
    }

    /**
     * Completes at once without emitting, whatever data is passed.
     */
    override fun doRequest(data: Any?): Observable<Any> {
        return Observable.empty()
    }

    /**
     * Returns false for every storage state.
     */
    override fun initCondition(storageState: Int): Boolean {
        return false
    }

    override fun defaultViewAction(): ViewAction {
        return DummyViewAction()
    }

    override fun defaultUserAction(): UserAction<*> {
        TODO("Not yet implemented")
    }
}
