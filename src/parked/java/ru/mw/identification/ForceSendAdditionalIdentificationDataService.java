/*
 * Starts an additional identification request when the service is started with the data as a
 * Serializable under "ire" and an Account under "account"; without either nothing is built. A
 * deferred stream creates a NetworkRequest for the account, configures it with an
 * AdditionalIdentificationRequest and the data, and attaches the service as context. The stream is
 * subscribed on the io scheduler and observed on the main thread. Every branch returns the base
 * Service result.
 */
package ru.mw.identification;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import common.NetworkRequest;
import common.AdditionalIdentificationData;
import common.AdditionalIdentificationRequest;
import common.BaseRequest;
import common.ReactiveStream;
import common.StreamFactory;
import common.SchedulerProvider;

public class ForceSendAdditionalIdentificationDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without "ire" or without "account" nothing is sent.
        if (intent != null && intent.hasExtra("ire")) {
            final AdditionalIdentificationData requestData = (AdditionalIdentificationData) intent.getSerializableExtra("ire");
            if (intent.hasExtra("account")) {
                final Account account = (Account) intent.getParcelableExtra("account");
                // Deferring means the request is only built when the stream is subscribed, on the
                // scheduler given to subscribeOn.
                ReactiveStream.defer(new StreamFactory<ReactiveStream<BaseRequest>>() {
                    @Override
                    public ReactiveStream<BaseRequest> call() {
                        return buildRequest();
                    }

                    public ReactiveStream<BaseRequest> buildRequest() {
                        NetworkRequest requestBuilder = new NetworkRequest(account, ForceSendAdditionalIdentificationDataService.this);
                        // configure's return value replaces the builder.
                        requestBuilder = requestBuilder.configure(new AdditionalIdentificationRequest(), requestData, null);
                        requestBuilder.attachContext(ForceSendAdditionalIdentificationDataService.this);
                        return ReactiveStream.just(requestBuilder);
                    }
                }).subscribeOn(SchedulerProvider.io()).observeOnMainThread().subscribe();
                return super.onStartCommand(intent, flags, startId);
            } else {
                return super.onStartCommand(intent, flags, startId);
            }
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
