/*
 * Loads the account's premium card entries when the first view binds and turns them into view
 * state. loadPackages builds and configures an AccountRequestLoader on the IO scheduler.
 * onPackagesLoaded then handles the result on the main thread. An error goes to the view, and a
 * "chipvip" entry is ranked by pickDefaultPackage and kept in selectedPackage. With no such entry,
 * the premium status is fetched through PremiumDataStoreSelector and applied. showSelectedPackage
 * later hands the kept entry to the view.
 */
package ru.mw.premium;

import java.util.ArrayList;
import java.util.List;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.RequestTask;

import app.di2.Bindable;
import app.marker2.RuntimeMarkerB;
import jalremex.AuthorizedPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

@RuntimeMarkerB
public class PremiumPresenter extends AuthorizedPresenter<PremiumView> {
    /**
     * Set only when pickDefaultPackage finds an entry, and null until then.
     */
    private TransferHistoryStorage.HistoryItem selectedPackage;

    @Bindable
    public PremiumPresenter() {
    }

    @Override protected void onFirstViewBound() {
        super.onFirstViewBound();
        // The loader work runs on the IO scheduler and the result arrives on the main thread,
        // because onPackagesLoaded touches the view. Failures in the chain are only logged.
        addSubscription(loadPackages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPackagesLoaded, Utils::logThrowable));
    }

    private Observable<RequestTask> loadPackages() {
        // defer postpones building the loader until subscription, so the account and context are
        // read at subscribe time and each subscription gets a fresh loader.
        return Observable.defer(new Func0<Observable<RequestTask>>() {
            @Override public Observable<RequestTask> call() {
                final AccountRequestLoader loader = new AccountRequestLoader(mAccountStorageWrapper.getAccount(), mAuthenticatedApplicationWrapper.getContext());

                QvcCardsRequest request = new QvcCardsRequest();

                // The same card product is given both as the request's supplier and to the
                // TransferHistoryStorage that receives the response.
                loader.configure(request, () -> premiumCardProduct(), new TransferHistoryStorage(mAccountStorageWrapper.getAccount(), mAuthenticatedApplicationWrapper.getContext(), premiumCardProduct()));

                loader.bindContext(mAuthenticatedApplicationWrapper.getContext());
                // A loader reporting cancelled is emitted as a value. Any other state becomes an
                // error built from loader.getError(), which goes to Utils::logThrowable and never
                // reaches onPackagesLoaded.
                if (loader.isCancelled()) {
                    return Observable.just(loader);
                } else {
                    return Observable.error(loader.getError());
                }
            }

            private static QvcCardsRequest.CardProduct premiumCardProduct() {
                return QvcCardsRequest.CardProduct.QIWI_VISA_PREMIUM;
            }
        });
    }

    private void onPackagesLoaded(RequestTask requestTask) {
        // The casts rely on the emitted task being the AccountRequestLoader built in loadPackages,
        // whose request response data is the TransferHistoryStorage it was configured with.
        final TransferHistoryStorage historyStorage = (TransferHistoryStorage) ((QvcCardsRequest) ((AccountRequestLoader) requestTask).getRequest()).getResponseData();

        final Exception error = requestTask.getError();

        List<TransferHistoryStorage.HistoryItem> transferItems = filterChipVip(historyStorage.getItems());

        if (error == null) {
            // With no matching entry, the premium status is fetched with needRefresh false and
            // applyPremiumStatus sets the view state.
            if (transferItems == null || transferItems.isEmpty()) {
                addSubscription(new PremiumDataStoreSelector().getDataStore(AppHolder.getApplication(), mAccountStorageWrapper.getAccount(), false).fetch()
                        .subscribe(this::applyPremiumStatus, Utils::logThrowable));
            } else {
                final TransferHistoryStorage.HistoryItem item = pickDefaultPackage(transferItems);
                // pickDefaultPackage returns null when no entry has code 1, 2, 3, 4 or 10; then
                // neither hideLoading nor the selection happens.
                if (item != null) {
                    mView.hideLoading();
                    selectedPackage = item;
                }
            }
        } else {
            mView.showError(error);
        }
    }

    /**
     * Returns a new list holding at most the first entry whose status message equals "chipvip",
     * because the loop stops at the first match. Null messages are skipped, and an empty input
     * gives an empty list.
     */
    private List<TransferHistoryStorage.HistoryItem> filterChipVip(List<TransferHistoryStorage.HistoryItem> items) {
        List<TransferHistoryStorage.HistoryItem> filteredItems = new ArrayList<>();
        TransferHistoryStorage.HistoryItem item;
        for (TransferHistoryStorage.HistoryItem i : items) {
            if (i.getStatusMessage() != null && i.getStatusMessage().equals("chipvip")) {
                item = i;
                filteredItems.add(item);
                break;
            }
        }
        return filteredItems;
    }

    private void applyPremiumStatus(PremiumPackageModel premiumModel) {
        // A VIP card model shows loading; any other model shows the VIP state with true.
        if (premiumModel.isVipCard()) {
            mView.showLoading();
        } else {
            mView.showVipState(true);
        }
    }

    // Prefers codes 1 or 2, then 3 or 4, then 10
    private TransferHistoryStorage.HistoryItem pickDefaultPackage(final List<TransferHistoryStorage.HistoryItem> transferItems) {
        // Each pass scans the whole list, so tier beats position. For codes [10, 3, 2] the third
        // item is returned on the first pass. With the one-item list from filterChipVip, that item
        // is returned if its code falls in any tier.
        for (TransferHistoryStorage.HistoryItem item : transferItems) {
            int errorCode = item.getErrorCode();
            if (errorCode == 1 || errorCode == 2) return item;
        }

        for (TransferHistoryStorage.HistoryItem item : transferItems) {
            int errorCode = item.getErrorCode();
            if (errorCode == 3 || errorCode == 4) return item;
        }

        for (TransferHistoryStorage.HistoryItem item : transferItems) {
            int errorCode = item.getErrorCode();
            if (errorCode == 10) return item;
        }

        return null;
    }

    public void showSelectedPackage() {
        // Passes selectedPackage as is, including null when onPackagesLoaded has not picked one.
        mView.showBanner(selectedPackage);
    }
}
