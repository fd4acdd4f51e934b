/*
 * Presenter that loads information items of a chosen type and drives the view's loading, list,
 * empty and error states. loadItems starts the fetch off the main thread and delivers results back
 * on it, and the callbacks update the view.
 */
package app.information.presenter;

import java.util.List;

import app.information.InformationView;
import javax.inject.Inject;
import scope.RuntimeMarker;
import ru.mw.information.model.InfoItem;

import jalremex.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimeMarker
public class InformationPresenter extends BasePresenter<InformationView> {

    @Inject
    public InformationPresenter() {
    }

    public void loadItems(final InfoItem.InfoType infoType) {
        // The spinner is shown before subscribing; it is hidden only in onLoadComplete or
        // showError, so a stream that emits but never ends leaves it visible.
        mView.showLoading();

        // The subscription is kept in the base presenter's composite, so it is released together
        // with the presenter's other subscriptions.
        getCompositeSubscription().add(infoType.fetch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(this::showItems,
                           this::showError,
                           this::onLoadComplete));
    }

    private void showItems(final List infoItems) {
        // For each emitted list, the view gets the items and then showEmptyState.
        mView.showItems(infoItems);
        mView.showEmptyState();
    }

    private void onLoadComplete() {
        mView.hideLoading();
    }

    private void showError(final Throwable throwable) {
        // Loading is hidden before the error is shown, so the error view is not covered by the
        // spinner.
        mView.hideLoading();
        mView.showError(throwable);
    }
}
