/*
 * Stand-in for the Mir Pay SDK's client entry point (the connection to the Mir Pay app that adds a
 * card to Mir Pay), which is not available here. Members: only those the app calls
 * (ru/mw/landaza/model/LandaZaModelProd, where the shrinker left this class as f_2 and its listener
 * as f_2.d_2). The Mir Pay app is never installed here: isInstalled answers false, a connection
 * attempt fails with MirConnectionException (UNKNOWN), and no enrollment result can be read.
 */
package com.jaldaro.mirpaysdk.client;

import android.content.Context;
import android.content.Intent;

public final class MirPayClient {

    private MirPayClient() {
    }

    /** Answers whether the Mir Pay app is installed (shrunk name f). */
    public static boolean isInstalled(Context context) {
        return false;
    }

    /** Connects to the Mir Pay app for the given app id and reports to the listener (shrunk name h). */
    public static void connect(Context context, String appId, ConnectionListener listener) {
        listener.onConnectionFailed(new MirConnectionException(
                MirConnectionException.ErrorType.UNKNOWN, "Mir Pay is not available"));
    }

    /** Reads the result of an enrollment started with MirConnection.getEnrollmentIntent (shrunk name k). */
    public static EnrollmentResult parseEnrollmentResult(Intent resultIntent) throws MirConnectionException {
        throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, "Mir Pay is not available");
    }

    /** The intent that opens the Mir Pay app's store page for an update. */
    public static Intent getLandaZaUpdateIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW);
    }

    /** Connection callbacks (shrunk names d_2, a and b). */
    public interface ConnectionListener {
        void onConnectionFailed(MirConnectionException exception);

        void onConnected(MirConnection connection);
    }
}
