/*
 * Runs provider-list updates on the IntentService worker thread and reports their progress as
 * broadcasts. onHandleIntent reads the command extra. A force-refresh command goes straight to
 * updateProviders(true), while any other intent first asks needsUpdate, which treats the list as
 * stale when the stored last-update time is more than a day old or the provider table is empty.
 * updateProviders chooses between an initial load and a regular load, then subscribes a subscriber
 * that turns each emitted UpdateStatus, or an error, into a broadcast through broadcastState.
 * start and getStateFromIntent are the helpers callers use to send a command and read the reported
 * status.
 */
package ru.mw.contentproviders.providersremote;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.mw.database.UriHelper;
import ru.mw.contentproviders.ProviderRemote.UpdateStatus;
import ru.mw.contentproviders.ProviderStore;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * IntentService that handles one start intent at a time on a worker thread and reports each
 * UpdateStatus as a broadcast with action "ru.mw.ProvidersRemoteReceiver".
 */
public class ProvidersRemoteService extends IntentService {

    /**
     * Mode values stored under COMMAND_EXTRA. Only MODE_FORCE_REFRESH is compared in
     * onHandleIntent, so MODE_LOAD and any other value take the needsUpdate path.
     */
    public static final int MODE_FORCE_REFRESH = 0;
    public static final int MODE_LOAD = 1;
    /**
     * Source-retention marker placed on the mode parameter of start; no set of allowed values is
     * attached to it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExtraFlag {}

    private static String COMMAND_EXTRA = "command";

    public static String PROVIDERS_EXTRA = "providers";
    /**
     * Holds the subscriptions that updateProviders creates for each load.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ProvidersRemoteService() {
        super("ProvidersRemoteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Utils.log(getClass().getName(), null == intent ? "no intent" : intent.toString());
        if (intent != null) {
            // The default of -1 means an intent without the command extra is handled like
            // MODE_LOAD.
            if (intent.getIntExtra(COMMAND_EXTRA, -1) == MODE_FORCE_REFRESH) {
                updateProviders(true);
                return;
            }
            // Runs for every intent that does not force a refresh; when nothing is due, listeners
            // still get WAS_ALREADY_UPTODATE rather than no reply.
            if (needsUpdate(getApplicationContext())) {
                updateProviders(false);
            } else broadcastState(UpdateStatus.WAS_ALREADY_UPTODATE);
        }
    }

    private void updateProviders(boolean forceUpdate) {
        // A marker of 0 means no initial load has run yet. It is set to "1" before subscribing, so
        // any later call takes the regular branch, even if this initial load emits an error.
        if (ProviderStore.getUpdateMarker(getApplicationContext()) == 0) {
            ProviderStore.setUpdateMarker("1", getApplicationContext());
            subscriptions.add(ProviderStore.loadInitialProviders()
                                           .subscribe(this.createSubscriber()));
        } else {
            // UPDATING_EXISTING_DATABASE is sent only when the table already has rows, so
            // listeners can tell an update of existing data from a first fill.
            if (!isDatabaseEmpty(getApplicationContext()))
                broadcastState(UpdateStatus.UPDATING_EXISTING_DATABASE);
            subscriptions.add(loadProviders(forceUpdate).subscribe(this.createSubscriber()));
        }
    }

    @NonNull
    private Subscriber<UpdateStatus> createSubscriber() {
        // onCompleted sends nothing, so the last status listeners receive is the final onNext
        // value, or ERROR if the observable fails.
        return new Subscriber<UpdateStatus>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Utils.logError(e);
                ProvidersRemoteService.this.broadcastState(UpdateStatus.ERROR);
            }

            @Override
            public void onNext(UpdateStatus state) {
                handleState(state);
            }

            public void handleState(UpdateStatus state) {
                ProvidersRemoteService.this.broadcastState(state);
            }

        };
    }


    /**
     * Помещает в интент флав о том, удачно ли прошла загрузка
     *
     * @param state полученное состояние
     */
    private void broadcastState(UpdateStatus state) {
        // The intent has only an action and no component, so every receiver registered for this
        // action gets it. A null state is sent as ERROR, so the extra is always present.
        Intent intent = new Intent();
        intent.setAction("ru.mw.ProvidersRemoteReceiver");
        if (state != null)
            intent.putExtra(PROVIDERS_EXTRA, state);
        else intent.putExtra(PROVIDERS_EXTRA, UpdateStatus.ERROR);
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Returns UNKNOWN when the intent is null or carries no PROVIDERS_EXTRA.
     */
    public static UpdateStatus getStateFromIntent(Intent intent) {
        if (intent != null && intent.hasExtra(PROVIDERS_EXTRA))
            return (UpdateStatus) intent
                    .getSerializableExtra(PROVIDERS_EXTRA);
        return UpdateStatus.UNKNOWN;
    }

    /**
     * Загружает поставщиков
     */
    private Observable<UpdateStatus> loadProviders(boolean forceUpdate) {
        return ProviderStore.loadProviders(getApplicationContext(), forceUpdate);
    }

    /**
     * Определяет, нужно ли обновлять список поставщиков, исходя из даты и размера таблицы
     *
     * @param context контекст
     * @return true, если нужно
     */
    public static boolean needsUpdate(Context context) {
        // The "value" column of the first row holds the last update time as a millisecond string.
        Cursor cursor = ProviderStore.queryLastUpdate(context);
        long lastUpdated = 0;
        if (cursor != null && cursor.moveToNext()) {
            lastUpdated = Long.parseLong(
                    cursor.getString(cursor.getColumnIndex("value")));
        }
        // True when the cursor is null or more than 86,400,000 ms have passed. For example, an
        // update 25 hours ago gives 90,000,000 > 86,400,000, so the result is true. With no row,
        // lastUpdated stays 0 and the elapsed time is the whole epoch time, which is also true.
        boolean result = !(cursor != null && System.currentTimeMillis() - lastUpdated <= 24 * 3600 * 1000);
        if (cursor != null) cursor.close();
        // A fresh timestamp still yields true when the provider table is empty.
        return result ? result : isDatabaseEmpty(context);
    }

    private static boolean isDatabaseEmpty(Context context) {
        Cursor agents = context.getContentResolver().query(UriHelper.getProvidersUri(), new String[]{BaseColumns._ID}, null, null, null);
        // A null cursor counts as an empty table.
        boolean result = (agents == null || agents.getCount() == 0);
        if (agents != null) agents.close();
        return result;
    }

    /**
     * Запускает сервис
     *
     * @param context контекст
     */
    public static void start(Context context, @ExtraFlag int mode) {
        // The mode travels as COMMAND_EXTRA, and onHandleIntent reads it back with a default of
        // -1.
        Intent providersRemoteService = new Intent(context,
                ProvidersRemoteService.class);
        providersRemoteService.putExtra(COMMAND_EXTRA, mode);
        context.startService(providersRemoteService);
    }
}
