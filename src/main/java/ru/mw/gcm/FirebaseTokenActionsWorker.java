/*
 * WorkManager worker that reads an action string from its input data and runs the matching
 * registrar operation. register calls syncTokenWithExtras, delete calls retryToken, and recreate
 * calls syncToken. A missing, empty or unknown action returns Result.failure().
 */
package ru.mw.gcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import mobileservices.MobileServices;

import org.jetbrains.annotations.NotNull;

import ru.mw.utils.Utils;

public class FirebaseTokenActionsWorker extends RxWorker {

    private PushTokenWorker registrar;

    public FirebaseTokenActionsWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        // The registrar comes from the default mobile service's factory, chosen once per worker
        // instance.
        registrar = MobileServices.INSTANCE.getDefaultService().getBannerFactory().createService(appContext);
    }

    @NotNull
    @Override
    public Single<ListenableWorker.Result> createWork() {
        Single<ListenableWorker.Result> result = Single.just(ListenableWorker.Result.failure());
        String action = getInputData().getString(FirebaseTokenStorage.ACTION_KEY);
        Utils.logDebug(FirebaseTokenStorage.TAG, "INPUT ACTION: " + action);

        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case FirebaseTokenStorage.ACTION_REGISTER:
                    // The whole input map, including the action key itself, is passed as extras.
                    result = registrar.syncTokenWithExtras(getInputData().getKeyValueMap());
                    break;
                case FirebaseTokenStorage.ACTION_DELETE:
                    result = registrar.retryToken();
                    break;
                case FirebaseTokenStorage.ACTION_RECREATE:
                    result = registrar.syncToken();
                    break;
            }
        }


        // Both subscription and result delivery run on the io scheduler.
        return result.subscribeOn(Schedulers.io())
               .observeOn(Schedulers.io());
    }
}
