/*
 * Bridges a loader to an Rx subscriber. onCreateLoader builds a loader that runs the wallet-user
 * request for the account, reaching the account and context through the subscribe object's
 * deferred holder. onLoadFinished then emits one SmsSettingsState and completes, or passes the
 * error on.
 */
package ru.mw.utils;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.ToggleState;
import ru.mw.qiwiwallet.networking.network.api.xml.GetWalletUserRequest;
import ru.mw.utils.SmsNotificationHelper.SmsSettingsState;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Subscriber;

class SettingsLoaderCallbacks implements LoaderManager.LoaderCallbacks<RequestTask> {

    final SettingsSubscribe subscribe;
    final Subscriber subscriber;

    SettingsLoaderCallbacks(SettingsSubscribe subscribe, Subscriber subscriber) {
        this.subscribe = subscribe;
        this.subscriber = subscriber;
    }

    @Override
    public androidx.loader.content.Loader<RequestTask> onCreateLoader(int id, Bundle args) {
        AccountRequestLoader loader = new AccountRequestLoader(subscribe.deferred.account, subscribe.deferred.context);
        // The ToggleState model is filled from the response and read back in onLoadFinished.
        loader.configure(new GetWalletUserRequest(), null, new ToggleState());
        return new RequestLoader(subscribe.deferred.context, loader);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<RequestTask> loader, RequestTask data) {
        if (data.getError() == null) {
            // The finished task is cast to AccountRequestLoader; any other RequestTask type throws
            // ClassCastException here.
            AccountRequestLoader accountRequestLoader = (AccountRequestLoader) data;
            boolean enabled = ((ToggleState) accountRequestLoader.getRequest().getResponseVariables().getModel()).isEnabled();
            boolean confirmed = ((ToggleState) accountRequestLoader.getRequest().getResponseVariables().getModel()).isConfirmed();
            // The model's enabled flag becomes smsEnabled and its confirmed flag becomes
            // pushEnabled, following the constructor's argument order.
            subscriber.onNext(new SmsSettingsState(enabled, confirmed));
            subscriber.onCompleted();
        } else {
            // On failure no value is emitted; the subscriber receives only onError.
            subscriber.onError(data.getError());
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<RequestTask> loader) {

    }
}
