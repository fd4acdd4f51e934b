/*
 * Receives an NPS fetch result and, on completion or after ViewSubscriber reports an error,
 * updates the view and then runs the caller's follow-up action.
 */
package ru.mw.nps.presenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.functions.Action0;

class LoadSubscriber extends NpsPresenter.ViewSubscriber<Response<ResponseBody>> {

    final NpsPresenter presenter;
    final Action0 action;

    LoadSubscriber(NpsPresenter presenter, Action0 action) {
        // presenter.super() makes the given presenter the enclosing instance of the inner
        // ViewSubscriber, so its onError can reach mView.
        presenter.super();
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public void onCompleted() {
        presenter.mView.showLoading();
        presenter.mView.showRatingStep(presenter.interactor.getScore());
        action.call();
    }

}
