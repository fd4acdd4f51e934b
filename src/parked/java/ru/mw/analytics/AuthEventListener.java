/*
 * Forwards authentication lifecycle callbacks to Analytics, and loads the user's type when
 * authentication is cancelled on a CreatePinActivity. Result and completion are logged and passed
 * on with the user id and flag. Cancellation starts activity tracking, and the started callback
 * ends it. The cancellation path needs the "account" and "token" intent extras: it initializes
 * CryptoKeysStorage with the token, runs a user-type request inside a ProgressFragment, and writes
 * the response onto the application object.
 */
package ru.mw.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ru.mw.authentication.CreatePinActivity;
import ru.mw.authentication.utils.AuthenticationEventListener;
import ru.mw.authentication.utils.CryptoKeysProvider;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.UserTypeResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

public class AuthEventListener implements AuthenticationEventListener {


    public AuthEventListener() {

    }

    @Override
    public void onAuthenticationResult(Activity activity, String user_id, boolean sin) {
        // Logged under the GTM-TEST tag before forwarding; onAuthenticationComplete does the same.
        Log.i("GTM-TEST", "onAuthPin user_id = " + user_id + " " + sin);
        Analytics.getInstance().onAuthPin(activity, user_id, sin);
    }

    @Override
    public void onAuthenticationComplete(Context activity, String user_id, boolean sin) {
        Log.i("GTM-TEST", "onAuthComplete user_id = " + user_id + " " + sin);
        Analytics.getInstance().onAuthComplete(activity, user_id, sin);
    }

    @Override
    public void onAuthenticationCancelled(Activity activity) {
        Log.i("GTM-TEST", "sendStartActivity");
        Analytics.getInstance().startActivityTracking(activity);

        if (activity instanceof CreatePinActivity) {
            Account account = activity.getIntent().getParcelableExtra("account");
            String token = activity.getIntent().getStringExtra("token");

            // Both extras are required; without either one, only activity tracking happens.
            if (account != null && token != null) {
                // A key-storage failure is only logged, and the user-type request below still
                // runs.
                try {
                    CryptoKeysStorage.getInstance().initialize(token, CryptoKeysProvider.getInstance());
                } catch (Exception e) {
                    Utils.logException(e);
                }

                // The executor is bound to the account and activity, with null as its second
                // initialize argument.
                ProgressFragment fragment = ProgressFragment.newInstance(new XmlNetworkExecutor(account, activity).initialize(
                        new UserTypeRequest(),
                        null,
                        new UserTypeResponseVariablesStorage()));

                fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                    @Override
                    public void onResultsLoaded(IRequest computation) {
                        // The casts assume the computation is the XmlNetworkExecutor built above
                        // and that its response is the UserTypeResponseVariablesStorage passed to
                        // it.
                        UserTypeResponseVariablesStorage response = ((UserTypeResponseVariablesStorage) ((XmlNetworkExecutor) computation).getRequest().getResponseData());
                        ((QiwiApplication) activity.getApplication()).setUserType(response.getUserType());
                        ((QiwiApplication) activity.getApplication()).setUserStatus(response.isVerified(), response.isAnonymous(), response.getMegafonStatus(), response.isRegistered());
                    }

                    // On any request error, the user type falls back to a fixed UserType constant
                    // and the status flags are left unchanged.
                    @Override
                    public void onError(IRequest computation, Exception exception) {
                        ((QiwiApplication) activity.getApplication()).setUserType(UserTypeRequest.UserType.QIWI);
                    }
                });

                // The cast is valid because of the instanceof check above.
                fragment.show(((CreatePinActivity) activity).getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onAuthenticationStarted(Activity activity) {
        // Ends the activity tracking that onAuthenticationCancelled starts.
        Analytics.getInstance().endActivityTracking(activity);
    }

    @Override
    public void onSessionExpired(Context context, String login) {
        Analytics.getInstance().onSessionExpired(context, login);
    }
}
