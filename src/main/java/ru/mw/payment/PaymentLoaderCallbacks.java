/*
 * Runs one check of the account's QIWI Visa card list and acts on the result. onCreateLoader
 * builds an AccountRequestLoader with the cards request, the card-type parameters and a history
 * storage, and wraps it in a RequestLoader. onLoadFinished then opens the card screen, shows an
 * error, or hands over to QvcPayment.scheduleRetry. The activity and account all come from the
 * PaymentRetrySubscriber that created these callbacks.
 */
package ru.mw.payment;

import android.content.Intent;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.cards2.CardType;
import cards.uri.CardUris;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

class PaymentLoaderCallbacks implements LoaderManager.LoaderCallbacks<RequestTask> {
    final PaymentRetrySubscriber subscriber;

    @Override
    public Loader<RequestTask> onCreateLoader(int id, Bundle args) {
        AccountRequestLoader loader = new AccountRequestLoader(subscriber.account, subscriber.activity);
        // The card product comes from QiwiVisaCardTypeSource, and the parsed response lands in the
        // TransferHistoryStorage that onLoadFinished reads back through
        // getRequest().getResponseData().
        loader.configure(new QvcCardsRequest(), new QiwiVisaCardTypeSource(this), new TransferHistoryStorage(subscriber.account, subscriber.activity, QvcCardsRequest.CardProduct.QIWI_VISA_CARD));
        return new RequestLoader(subscriber.activity, loader);
    }

    PaymentLoaderCallbacks(PaymentRetrySubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onLoadFinished(Loader<RequestTask> loader, RequestTask data) {
        // The delivered task is cast to the AccountRequestLoader configured above, which gives
        // access to its request and response storage.
        TransferHistoryStorage responseData = (TransferHistoryStorage) ((QvcCardsRequest) ((AccountRequestLoader) data).getRequest()).getResponseData();
        boolean isReady = false;

        if (data.getError() == null) {
            for (TransferHistoryStorage.HistoryItem item : responseData.getItems()) {
                // An item with error code 2 counts as the card being ready, and the loop stops at
                // the first such item.
                if (item.getErrorCode() == 2) {
                    ProgressFragment.dismissProgress(subscriber.activity.getSupportFragmentManager());
                    isReady = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(CardUris.deepLinkFor(CardType.QVC));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    subscriber.activity.startActivity(intent);
                    break;
                }
            }
        } else {
            ProgressFragment.dismissProgress(subscriber.activity.getSupportFragmentManager());

            ErrorDialog.forThrowable(data.getError()).show(subscriber.activity.getSupportFragmentManager());
        }
        // Reached both when no item matched and when the request failed, so a retry is scheduled
        // either way; scheduleRetry itself caps the number of attempts.
        if (!isReady)
            QvcPayment.scheduleRetry(subscriber.activity, subscriber.account);

    }

    @Override
    public void onLoaderReset(Loader<RequestTask> loader) {
        ProgressFragment.dismissProgress(subscriber.activity.getSupportFragmentManager());
    }

}
