/*
 * Callbacks for authentication lifecycle events: session expiry, start, cancellation and result,
 * with the result overloaded for either a Context or an Activity caller.
 */
package ru.mw.authentication.utils;

import android.app.Activity;
import android.content.Context;

public interface AuthenticationEventListener {

    void onSessionExpired(final Context activity, String email);

    void onAuthenticationResult(Context fromContext,  String email, boolean success);

    void onAuthenticationResult(Activity fromContext, String email, boolean success);

    void onAuthenticationCancelled(Activity activity);

    void onAuthenticationStarted(Activity activity);
}
