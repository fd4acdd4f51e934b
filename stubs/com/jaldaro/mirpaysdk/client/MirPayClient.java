/*
 * Stand-in for the Mir Pay SDK's client entry point (the connection to the Mir Pay app that adds a
 * card to Mir Pay), which is not available here. Members: only those the app calls
 * (ru/mw/landaza/model/LandaZaModelProd). It works as the SDK does on a device: the Mir Pay app (package ru.nspk.landaza) is
 * installed when the package manager knows its package; a connection binds the app's SDK service and
 * speaks the SDK's own messages to it (com.jaldaro.mirpaysdk.ipc and transport.serializer, in the
 * tree): INIT with the client's info opens a session and gives the host info, then CARD_LIST and
 * ADD_CARD on that session. The connection's calls wait for the app's answer, so the listener is
 * called on a thread of the SDK's own. The enrollment's result comes back from the Mir Pay app's
 * screen as the extra referenceId (the card added) or errorType. On the runner's device the Mir Pay
 * app is stubs/ru/nspk/landaza (see src/test/java/ru/mw/start/AppStart.java).
 */
package com.jaldaro.mirpaysdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import card.request.ClientInfoRequest;

public final class MirPayClient {

    /** The Mir Pay app's package. */
    static final String LANDAZA_PACKAGE = "ru.nspk.landaza";

    /** The action of the Mir Pay app's SDK service. */
    static final String ACTION_BIND = "ru.nspk.landaza.sdk.BIND";

    static final String EXTRA_REFERENCE_ID = "referenceId";
    static final String EXTRA_ERROR_TYPE = "errorType";

    private static final int VERSION_MAJOR = 1;
    private static final int VERSION_MINOR = 0;

    private MirPayClient() {
    }

    /** Answers whether the Mir Pay app is installed. */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(LANDAZA_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException notInstalled) {
            return false;
        }
    }

    /** Connects to the Mir Pay app for the given app id and reports to the listener. */
    public static void connect(Context context, String appId, ConnectionListener listener) {
        ServiceConnection binding = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ServiceConnection self = this;
                new Thread(() -> {
                    if (service == null) {
                        context.unbindService(self);
                        listener.onConnectionFailed(new MirConnectionException(
                                MirConnectionException.ErrorType.UNKNOWN, "The Mir Pay service gave no binder"));
                        return;
                    }
                    MirConnection connection = new MirConnection(context, self, service);
                    try {
                        connection.init(new ClientInfoRequest(appId, VERSION_MAJOR, VERSION_MINOR));
                    } catch (MirConnectionException refused) {
                        connection.disconnect();
                        listener.onConnectionFailed(refused);
                        return;
                    }
                    try {
                        listener.onConnected(connection);
                    } catch (Exception failed) {
                        // A call on the connection that the Mir Pay app refused, within the listener.
                        connection.disconnect();
                        listener.onConnectionFailed(failed instanceof MirConnectionException
                                ? (MirConnectionException) failed
                                : new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, failed.getMessage()));
                    }
                }, "MirPaySdk").start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION_BIND).setPackage(LANDAZA_PACKAGE);
        if (!context.bindService(intent, binding, Context.BIND_AUTO_CREATE)) {
            listener.onConnectionFailed(new MirConnectionException(
                    MirConnectionException.ErrorType.UNKNOWN, "The Mir Pay service is not available"));
        }
    }

    /** Reads the result of an enrollment started with MirConnection.getEnrollmentIntent. */
    public static EnrollmentResult parseEnrollmentResult(Intent resultIntent) throws MirConnectionException {
        String errorType = resultIntent.getStringExtra(EXTRA_ERROR_TYPE);
        String referenceId = resultIntent.getStringExtra(EXTRA_REFERENCE_ID);
        if (errorType == null && referenceId == null) {
            throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, "No enrollment result");
        }
        return new EnrollmentResult(errorType != null ? MirConnectionException.ErrorType.valueOf(errorType) : null,
                referenceId);
    }

    /** The intent that opens the Mir Pay app's store page for an update. */
    public static Intent getLandaZaUpdateIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LANDAZA_PACKAGE));
    }

    /** Connection callbacks. */
    public interface ConnectionListener {
        void onConnectionFailed(MirConnectionException exception);

        void onConnected(MirConnection connection);
    }
}
