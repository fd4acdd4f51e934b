/*
 * Provides the Firebase Messaging side of registration. fetchToken wraps getToken in a Single that
 * emits the token, also handing it to ChatCenterPushMessageHelper, or errors. retryToken wraps
 * deleteToken in a Single that removes the stored registration id for the current account on
 * success. retryToken never signals an error: a failed delete is emitted as Result.failure().
 */
package ru.mw.gcm;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import im.threads.ChatCenterPushMessageHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Map;

import accounts2.AccountLoaderHolder;

import org.jetbrains.annotations.NotNull;

import ru.mw.utils.Utils;

/**
 * Реализация PushTokenWorker для FCM
 */
public class FcmTokenRegistrar extends AbstractTokenRegistrar {

    private final String providerName = "FCM";
    private final String senderId = "YOUR_FCM_SENDER_ID";

    public FcmTokenRegistrar(Context context) {
        super(context);
    }

    private static void requestFcmToken(SingleEmitter e) throws Exception {
        // The emitter is completed later, inside the Task listener, not during this call.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(v -> onTokenFetched(e, v));
    }

    private static void onTokenFetched(SingleEmitter e, Task<String> v) {
        if (v.isSuccessful()) {
            String token = v.getResult();
            Utils.logDebug(FirebaseTokenStorage.TAG, "actual token is " + token);
            ChatCenterPushMessageHelper.setFcmToken(token);
            e.onSuccess(token);
        } else {
            Exception ex = v.getException();
            Utils.logThrowable(ex);
            e.onError(ex);
        }
    }

    private void deleteInstance(final SingleEmitter e) throws Exception {
        FirebaseMessaging.getInstance().deleteToken()
                .addOnCompleteListener(v -> onInstanceDeleted(e, v));
    }

    private void onInstanceDeleted(final SingleEmitter e, final Task<Void> v) {
        if (v.isSuccessful()) {
            // Clearing the stored id makes getRegistrationId return empty, so queueTokenAction
            // would then choose recreate.
            FirebaseTokenStorage.deleteRegistrationId(context, AccountLoaderHolder.getAccountLoader().getCurrentAccountName());
            Utils.logDebug(FirebaseTokenStorage.TAG, "instance deleted in service");
            e.onSuccess(ListenableWorker.Result.success());
        } else {
            Utils.logThrowable(v.getException());
            // Failure is emitted as a value rather than an error, so syncToken still continues
            // into registration.
            e.onSuccess(ListenableWorker.Result.failure());
        }
    }

    @NotNull
    @Override
    public Single<ListenableWorker.Result> retryToken() {
        return Single.create( e -> deleteInstance(e));
    }

    @Override
    String getProviderName() {
        // This is the provider name passed to PushRegisterIdRequest for the server.
        return "GCM";
    }

    @Override
    Single<String> fetchToken(@NotNull Map<String, ?> extras) {
        return Single.create(e -> requestFcmToken(e));
    }
}
