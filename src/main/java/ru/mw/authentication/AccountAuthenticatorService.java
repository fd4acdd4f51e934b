/*
 * An Android bound service that gives AccountManager the binder of an authenticator for this app's
 * accounts. The authenticator is built on the first matching bind and reused for the life of the
 * service. Its only active operation is addAccount, which answers with an intent for the
 * authentication screen. Every other operation returns null.
 */
package ru.mw.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Service exposing the account authenticator.
 */
public class AccountAuthenticatorService extends Service {
    private AuthenticatorImpl authenticator;

    private AuthenticatorImpl getAuthenticator() {
        if (authenticator == null) {
            authenticator = new AuthenticatorImpl(this);
        }
        return authenticator;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binds only for the authenticator action. Any other intent gets null, so the client
        // cannot bind.
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            return getAuthenticator().getIBinder();
        } else {
            return null;
        }
    }


    private static class AuthenticatorImpl extends AbstractAccountAuthenticator {

        public AuthenticatorImpl(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // An implicit intent, handled by whichever activity declares this action.
            Intent intent = new Intent("ru.mw.action.AUTHENTICATE");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Carries the AccountManager response so the launched screen can deliver its result
            // back to the caller.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            if (options != null) {
                String extra = options.getString(AccountManager.KEY_ACCOUNT_NAME);
                // A missing or empty account name is not forwarded, so the screen then starts
                // without a prefilled name.
                if (!TextUtils.isEmpty(extra))
                    intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, extra);
            }
            Bundle bundle = new Bundle();
            // When the bundle holds KEY_INTENT, AccountManager launches that intent instead of
            // treating the bundle as a finished result.
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            return null;
        }
    }
}
