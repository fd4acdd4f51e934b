/*
 * Contract between the history list screen and its presenter: the view supplies a stream of filter
 * queries and its starting arguments, and receives history results, errors, the active query and
 * lock-screen requests.
 */
package ru.mw.history.view;

import ru.mw.history.api.HistoryFilter;
import ru.mw.history.model.PaymentHistoryModel;
import ru.mw.history.presenter.PaymentHistoryPresenter;

import rx.Observable;

public interface HistoryListView {
    Observable<HistoryFilter> getQueryStream();
    void showHistory(PaymentHistoryModel.History result);
    void setQuery(HistoryFilter filter);
    void showError(PaymentHistoryModel.HistoryError historyError);
    void showLockScreen();
    PaymentHistoryPresenter.HistoryQueryHolder buildPresenterArgs();
}
