/*
 * Runs one device enrollment as a started service. It marks the device as not enrolled, subscribes
 * to the injected shared enrollment request, and only then connects it, so emission starts after
 * the handlers are attached. A final response finishes enrollment, sends a notification and stops
 * the service. A failure logs the error, opens an error dialog activity and stops the service.
 * Both subscriptions are held in one composite that onDestroy releases.
 */
package ru.mw.hce.migration;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import common.HceUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.hce.model.LoadingResponseBody;
import ru.mw.utils.Utils;

import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

public class HCEEnrollDeviceService extends Service {

    public static final String TAG = HCEEnrollDeviceService.class.getSimpleName();
    @Inject
    public ConnectableObservable<ResponseBody> mHCEEnrollDeviceRequest;

    private CompositeSubscription enrollTask;

    @Override
    public void onCreate() {
        super.onCreate();

        ((AuthenticatedApplication) getApplication())
                .getAccountComponent()
                .hceComponent()
                .inject(this);

        // The flag is cleared before the request starts, so a failed or interrupted run leaves the
        // device marked as not enrolled.
        HceUtils.setEnrolled(this,false);

        getEnrollTask().add(mHCEEnrollDeviceRequest.subscribe(this::handleSuccess, this::handleFailure));

        // connect must come after subscribe, since connecting first could emit the result before
        // any handler is attached. Its subscription is kept so that onDestroy also disconnects.
        getEnrollTask().add(mHCEEnrollDeviceRequest.connect());

    }

    private void handleSuccess(ResponseBody response) {
        // a loading placeholder is not the final result
        if(!(response instanceof LoadingResponseBody)){
            Utils.logDebug(TAG, "ALL OK");
            HceUtils.finishEnrollment(getApplicationContext());
            HceUtils.notifyEnrollment(this);
            stopSelf();
        }
    }

    private void handleFailure(Throwable throwable) {
        Utils.logDebug(TAG, "NOT ALL OK");
        Utils.logException(throwable);
        showErrorDialog();
        stopSelf();
    }

    private void showErrorDialog() {
        Intent errorDialog = new Intent(this, HCEErrorDialogActivity.class);
        startActivity(errorDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        stopSelf();
    }

    /**
     * Created lazily, so onDestroy can unsubscribe even if onCreate added nothing.
     */
    private CompositeSubscription getEnrollTask() {

        if (enrollTask == null) {
            enrollTask = new CompositeSubscription();
        }

        return enrollTask;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEnrollTask().unsubscribe();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through start requests.
        return null;
    }


}
