package ru.mw.nps.presenter;

import okhttp3.g0_2;

import retrofit2.t_2;

import rx.functions.Action0;

class LoadSubscriber extends NpsPresenter.ViewSubscriber<t_2<g0_2>> {

    final NpsPresenter presenter;
    final Action0 action;

    LoadSubscriber(NpsPresenter presenter, Action0 action) {
        // The qualified super call binds the inner ViewSubscriber to this presenter. onCompleted
        // runs after both success and error.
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
