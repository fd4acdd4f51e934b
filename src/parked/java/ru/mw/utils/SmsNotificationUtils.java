/*
 * Builds the SMS notification settings for an account from two sources: a JSON settings document
 * fetched over Retrofit and the wallet user info request run through a loader. getSmsSettings
 * joins the two through a Func2 that attaches the JSON settings to the SMSSettings built from user
 * info and stores the result in a static cache. getCachedSettings returns that cache, which stays
 * null until the Func2 first runs. fetchSmsSettings and loadSmsSettings can also be used alone.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import retrofit2.http.GET;

import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.GetWalletUserInfoRequestVariablesStorage;
import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.qiwiwallet.networking.network.api.xml.GetWalletUserInfoRequest;
import ru.mw.jalvanex.SmsNotificationSettings;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SmsNotificationUtils {

    /**
     * Shared by every caller; written by the combining Func2 in getSmsSettings or by
     * setCachedSettings.
     */
    private static SMSSettings cachedSettings = null;

    public static SMSSettings getCachedSettings() {
        return cachedSettings;
    }

    public static void setCachedSettings(SMSSettings cachedSettings) {
        SmsNotificationUtils.cachedSettings = cachedSettings;
    }

    public static Observable<SmsNotificationSettings> fetchSmsSettings(Account account) {

        // A new factory and Retrofit service are built on each call.
        ClientFactory fac = new ClientFactory();

        GetSMSNotificationSettings gs = fac.createDefaultRetrofit()
                .ˎ(GetSMSNotificationSettings.class);

        // The region is chosen from the digits of the account name: "+7-700-000" becomes
        // "7700000", which starts with "77", so the Kazakhstan settings are requested; any other
        // prefix takes the default settings.
        boolean isKazakhstan = account.name.replaceAll("\\D", "")
                .startsWith("77");

        // The request runs on the IO scheduler and results are delivered on the Android main
        // thread.
        return (isKazakhstan ? gs.getKazakhstanSettings() : gs.getDefaultSettings())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .ᐝॱ();
    }

    public static Observable<SMSSettings> loadSmsSettings(final Context context,
                                                          final LoaderManager loaderManager,
                                                          final FragmentManager fragmentManager,
                                                          final Account account) {
        // defer builds a new OnSubscribe per subscription, so each subscriber restarts the loader.
        return Observable.defer(new Func0<Observable<? extends SMSSettings>>() {
            @Override
            public Observable<? extends SMSSettings> call() {

                return Observable.create(new Observable.OnSubscribe<SMSSettings>() {
                    @Override
                    public void call(Subscriber subscriber) {
                        loadSettings(subscriber);
                    }

                    public void loadSettings(final Subscriber<? super SMSSettings> subscriber) {

                        // restartLoader with a fixed id replaces any earlier loader with that id,
                        // so only the latest subscription gets a result from it.
                        loaderManager.restartLoader(123123, null, new RequestLoaderCallbacksWrapper(fragmentManager, new LoaderManager.LoaderCallbacks() {
                            @Override
                            public Loader onCreateLoader(int i, Bundle bundle) {
                                XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
                                executor.prepareRequest(new GetWalletUserInfoRequest(),
                                        null, new GetWalletUserInfoRequestVariablesStorage());
                                // The RequestLoader runs the prepared executor, and its result
                                // arrives in onLoadFinished.
                                return new RequestLoader(context, executor);
                            }

                            @Override
                            public void onLoadFinished(Loader loader, Object o) {
                                IRequest request = (IRequest) o;
                                handleResult(loader, request);
                            }

                            public void handleResult(Loader<IRequest> loader, IRequest request) {
                                Exception ex = request.getException();
                                if (ex == null) {
                                    // The finished request is cast to XmlNetworkExecutor to reach
                                    // its response data as a
                                    // GetWalletUserInfoRequestVariablesStorage; wallet
                                    // verification becomes smsEnabled and wallet activity becomes
                                    // autoPayEnabled.
                                    boolean isVerified = ((GetWalletUserInfoRequestVariablesStorage) ((XmlNetworkExecutor) request)
                                            .getRequest().getResponseData()).isWalletVerified();
                                    boolean hasAutopayment = ((GetWalletUserInfoRequestVariablesStorage) ((XmlNetworkExecutor) request)
                                            .getRequest().getResponseData()).isWalletActive();

                                    subscriber.onNext(new SMSSettings(isVerified,
                                            hasAutopayment));
                                    subscriber.onCompleted();

                                } else {
                                    // Any exception stored on the request ends the stream with
                                    // that error and no value.
                                    subscriber.onError(ex);
                                }
                            }

                            @Override
                            public void onLoaderReset(Loader loader) {
                            }
                        }));
                    }
                });
            }
        });
    }


    public static Observable<SMSSettings> getSmsSettings(Context context,
                                                         LoaderManager loaderManager,
                                                         FragmentManager fragmentManager,
                                                         Account account) {
        return SmsNotificationUtils.fetchSmsSettings(account)
                .ˏ(
                        loadSmsSettings(context, loaderManager, fragmentManager, account), new Func2<SmsNotificationSettings, SMSSettings, SMSSettings>() {
                            @Override
                            public SMSSettings call(SmsNotificationSettings smsNotificationSettings, SMSSettings smsSettings) {
                                smsSettings.setSettings(smsNotificationSettings);
                                SmsNotificationUtils.setCachedSettings(smsSettings);
                                return smsSettings;
                            }
                        }
                );


    }

    /**
     * Result type: the two flags come from wallet user info, and settings holds the JSON document;
     * only setSmsEnabled and setSettings change it after construction.
     */
    public static class SMSSettings {
        private boolean smsEnabled;
        private boolean autoPayEnabled;
        private SmsNotificationSettings settings;

        public boolean isSmsEnabled() {
            return smsEnabled;
        }

        public void setSmsEnabled(boolean smsEnabled) {
            this.smsEnabled = smsEnabled;
        }

        public boolean isAutoPayEnabled() {
            return autoPayEnabled;
        }

        /**
         * Private, so only SmsNotificationUtils and its nested classes can construct it.
         */
        private SMSSettings(boolean smsEnabled, boolean autoPayEnabled) {

            this.smsEnabled = smsEnabled;
            this.autoPayEnabled = autoPayEnabled;
        }

        public void setSettings(SmsNotificationSettings settings) {
            this.settings = settings;
        }

        public SmsNotificationSettings getSettings() {
            return settings;
        }
    }

    /**
     * Retrofit service for the localized SMS notification settings JSON, with one endpoint per
     * region.
     */
    interface GetSMSNotificationSettings {
        @GET(value = "/mobile/localized/settings/v2/sms_notification.json")
        Observable<SmsNotificationSettings> getDefaultSettings();

        @GET(value = "/mobile/localized/settings/v2/sms_notification_kz.json")
        Observable<SmsNotificationSettings> getKazakhstanSettings();
    }
}
