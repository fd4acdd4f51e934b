/*
 * Starts loader 123123 on subscription, with callbacks that report to this subscriber, wrapped
 * together with the fragment manager. Because initLoader reuses an existing loader with the same
 * id, a later subscription can receive that loader's result instead of a new request.
 */
package ru.mw.utils;

import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.utils.SmsNotificationHelper.SmsSettingsState;

import rx.Observable;
import rx.Subscriber;

class SettingsSubscribe implements Observable.OnSubscribe<SmsSettingsState> {

    final SettingsDeferred deferred;

    SettingsSubscribe(SettingsDeferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public void call(Subscriber<? super SmsSettingsState> subscriber) {
        deferred.loaderManager.initLoader(123123, null, new RequestLoaderCallbacksWrapper(deferred.manager, new SettingsLoaderCallbacks(this, subscriber)));
    }
}
