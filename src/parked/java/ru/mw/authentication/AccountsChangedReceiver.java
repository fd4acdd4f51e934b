/*
 * Broadcast receiver that, on any intent it gets, reloads the stored account if one exists and, if
 * loading fails, hands that account to Utils.handleAccountRemoved.
 */
package ru.mw.authentication;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.mw.utils.Utils;

public class AccountsChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        AuthenticatedApplication app = (AuthenticatedApplication) context.getApplicationContext();
        final Account account = app.getAccountComponent().getAccountStorage().getAccount();
        // With no stored account nothing is loaded.
        if(null!=account){
            AccountLoader.loadAccount(context).subscribe(
                    a->{

                    },
                    e-> Utils.handleAccountRemoved(context,account )
            );
        }
    }
}
