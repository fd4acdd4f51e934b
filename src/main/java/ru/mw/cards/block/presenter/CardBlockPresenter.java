/*
 * Runs the card-blocking screen. On the first view bind it logs an "Open Page" analytics event,
 * then subscribes to the interactor's block-result and error streams and delivers both on the
 * Android main thread. A block click shows progress and asks the interactor to block the card
 * whose id the view supplies. Success logs analytics, hides progress, re-requests that card from
 * the list model, calls publishSource and closes the view; errors from either stream hide progress
 * and go to the view.
 */
package ru.mw.cards.block.presenter;

import javax.inject.Inject;

import jalremex.AuthorizedPresenter;

import premium.PackageRepository;
import scopes.ActivityScope;

import ru.mw.R;
import ru.mw.cards.block.view.CardBlockView;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.model.CardItem;
import ru.mw.cards.list.model.CardListModel;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.utils.AppHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ActivityScope
public class CardBlockPresenter extends AuthorizedPresenter<CardBlockView> {
    @Inject
    CardListModel mCardListModel;
    @Inject
    CardListInteractor mCardListProvider;
    @Inject
    PackageRepository mShowcaseCardModel;
    private final String failMarker = "FAIL";

    @Inject
    public CardBlockPresenter() {
    }

    private Boolean isCurrentCard(CardItem cardItem) {
        // A card matches only when its nested id equals the view's block id; a null holder or null
        // id yields false instead of throwing.
        return Boolean.valueOf((cardItem.getCard().getQvx() == null || cardItem.getCard().getQvx().getId() == null) ? false : cardItem.getCard().getQvx().getId().equals(this.mView.getBlockId()));
    }

    private void onBlockSuccess(CardListInteractor.BlockResult result) {
        trackEvent("Block", AppHolder.getApplication().getString(R.string.analytic_card), AppHolder.getApplication().getString(R.string.analytic_success));
        this.mView.hideProgress();
        // Uses the same id that was sent to blockCard, before the view is finished.
        this.mCardListModel.requestCard(this.mView.getBlockId(), true);
        this.mShowcaseCardModel.publishSource();
        this.mView.finish();
    }

    private void onBlockError(Throwable throwable) {
        this.mView.hideProgress();
        this.mView.showError(throwable);
    }

    private void onStateError(Throwable throwable) {
        this.mView.hideProgress();
        this.mView.showError(throwable);
    }

    private void trackCardEvent(String alias, String category, String action, String label, String value) {
        StringBuilder sb = new StringBuilder();
        // Builds the label "Карта <alias>: заблокировать"; for alias "Visa" that gives "Карта
        // Visa: заблокировать". A null alias is appended as the text "null".
        sb.append("Карта ");
        sb.append(alias);
        sb.append(":");
        sb.append(" заблокировать");
        AnalyticsItem item = new AnalyticsItem(sb.toString(), category, action, label, value);
        // The category doubles as the tracker's key argument as well as a field of the item.
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), category, item);
    }

    public void onBlockClick() {
        trackEvent("Click", "Button", "Заблокировать");
        this.mView.showProgress();
        // Returns nothing; the outcome arrives later on getBlockStream, so the subscription made
        // in onFirstViewBound must already exist.
        this.mCardListProvider.blockCard(this.mView.getBlockId());
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        trackCardEvent(this.mView.getCardAlias(), "Open", "Page", "Заблокировать", this.mView.isAvailable() ? "Разблокировка доступна" : "Разблокировка недоступна");
        // Under RxJava semantics, an error ends this subscription, so later block results after a
        // failure are not received.
        addSubscription(this.mCardListProvider.getBlockStream().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onBlockSuccess(result), throwable -> onBlockError(throwable)));
        // Interactor errors are subscribed on the io scheduler but always handled on the main
        // thread, where the view can be touched.
        addSubscription(this.mCardListProvider.getErrors().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(throwable -> onStateError(throwable)));
    }

    private Func1<CardItem, Boolean> cardMatchFilter() {
        return cardItem -> isCurrentCard(cardItem);
    }

    private void trackEvent(String action, String category, String label) {
        // Arguments map in order onto trackCardEvent's category, action and label with a null
        // value; onCancelClick therefore sends category "Click", action "Button", label
        // "Отменить".
        trackCardEvent(this.mView.getCardAlias(), action, category, label, null);
    }

    public void onCancelClick() {
        // Only logs; the fragment closes the screen itself.
        trackEvent("Click", "Button", "Отменить");
    }
}
