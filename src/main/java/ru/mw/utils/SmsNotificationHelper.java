/*
 * Fetches the SMS notification settings from a JSON endpoint and the account's SMS and push state
 * from a loader, then combines them. loadSettingsWithState zips both streams, attaches the
 * settings to the state, and stores that state in a static field read by getCurrentSettings. The
 * field is shared by all callers and keeps the last combined result until it is replaced.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import retrofit2.http.GET;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.jalvanex.SmsNotificationSettings;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SmsNotificationHelper {

    interface SmsNotificationApi {

        @GET("/mobile/localized/settings/v4/sms_notification.json")
        public Observable<SmsNotificationSettings> getSmsSettings();

        @GET("/mobile/localized/settings/v4/sms_notification_kz.json")
        public Observable<SmsNotificationSettings> getSmsSettingsKz();
    }

    private static SmsSettingsState currentSettings;

    public static Observable<SmsNotificationSettings> loadSettings(Account account) {
        SmsNotificationApi service = new NetworkClientFactory().createDefaultMobileService().create(SmsNotificationApi.class);
        // Strips non-digits from the account name: "+7 701 123" becomes "7701123", which starts
        // with 77 and selects the second endpoint, while "+7 912..." uses the default one.
        String phone = account.name.replaceAll("\\D", "");
        Observable<SmsNotificationSettings> result = phone.startsWith("77")
                ? service.getSmsSettingsKz() : service.getSmsSettings();
        // The request runs on the io scheduler and delivers on the Android main thread; share lets
        // simultaneous subscribers use one request.
        return result.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).share();
    }

    public static Observable<SmsSettingsState> loadSettingsWithState(final Context context,
                                                                     final LoaderManager loaderManager,
                                                                     final FragmentManager manager,
                                                                     final Account account) {
        // zipWith pairs the first value from each source and emits only once both have one, and an
        // error in either source fails the result. The state stream emits one value and completes,
        // so at most one combined value arrives.
        return loadSettings(account)
                .zipWith(createSettingsObservable(context, loaderManager, manager, account),
                        new Func2<SmsNotificationSettings, SmsSettingsState, SmsSettingsState>() {
                            @Override
                            public SmsSettingsState call(SmsNotificationSettings settings, SmsSettingsState smsSettingsState) {
                                smsSettingsState.setSettings(settings);
                                // Stores the state as a side effect each time a pair is combined.
                                setCurrentSettings(smsSettingsState);
                                return smsSettingsState;
                            }
                        });
    }

    public static SmsSettingsState getCurrentSettings() {
        return currentSettings;
    }

    public static Observable<SmsSettingsState> createSettingsObservable(final Context context,
                                                      final LoaderManager loaderManager,
                                                      final FragmentManager manager,
                                                      final Account account) {
        // defer postpones creating the loader until subscription, so each subscriber triggers its
        // own initLoader call.
        return Observable.defer(new SettingsDeferred(loaderManager, manager, account, context));
    }

    public static void setCurrentSettings(SmsSettingsState currentSettings) {
        SmsNotificationHelper.currentSettings = currentSettings;
    }

    /**
     * Mutable holder of the fetched settings and two toggles; settings stays null until the
     * combiner in loadSettingsWithState sets it.
     */
    public static class SmsSettingsState {

        private SmsNotificationSettings settings;
        private boolean smsEnabled;
        private boolean pushEnabled;

        SmsSettingsState(boolean smsEnabled, boolean pushEnabled) {
            this.smsEnabled = smsEnabled;
            this.pushEnabled = pushEnabled;
        }

        public SmsNotificationSettings getSettings() {
            return settings;
        }

        public boolean isSmsEnabled() {
            return smsEnabled;
        }

        public boolean isPushEnabled() {
            return pushEnabled;
        }

        public void setSmsEnabled(boolean smsEnabled) {
            this.smsEnabled = smsEnabled;
        }

        public void setPushEnabled(boolean pushEnabled) {
            this.pushEnabled = pushEnabled;
        }

        public void setSettings(SmsNotificationSettings settings) {
            this.settings = settings;
        }
    }
}
