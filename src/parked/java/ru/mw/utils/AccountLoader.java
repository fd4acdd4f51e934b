/*
 * Loads the app's active account in the background and records the outcome in state. loadAccount
 * checks the accounts of type "ru.mw.account", sets state, turns off syncing for a chosen account
 * and passes the result to the application object. onStartLoading hands back the cached result
 * once state is known and forces a fresh load otherwise. Static helpers save and read the default
 * account name in shared preferences and restart the main screen.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.loader.content.AsyncTaskLoader;
import android.text.TextUtils;

import ru.mw.LockerActivity;
import ru.mw.Main;
import ru.mw.generic.QiwiApplication;

public class AccountLoader extends AsyncTaskLoader
{
    /**
     * Stays UNKNOWN until loadAccount reaches a decided branch; while it is UNKNOWN,
     * onStartLoading starts another load.
     */
    @SuppressWarnings( "UnusedDeclaration" )
    AccountState state = AccountState.UNKNOWN;

    private Account account;

    @SuppressWarnings( "UnusedDeclaration" )
    public final AccountState getState() {
        return state;
    }

    @SuppressWarnings( "UnusedDeclaration" )
    public static final void saveDefaultAccount( Context context, Account account ) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
        // A null account stores a null name, which getDefaultAccountName then reports the same way
        // as no saved account.
        editor.putString( "defaultAccountName", account == null ? null : account.name );
        editor.commit();
    }

    public static final String getDefaultAccountName( Context context ){

        return PreferenceManager.getDefaultSharedPreferences( context )
                .getString( "defaultAccountName", null );

    }

    public static final void restartMainActivity( Activity context ){

        LockerActivity.resetLock();
        // CLEAR_TOP drops any activities above an existing Main, and the calling activity finishes
        // itself right after.
        context.startActivity( new Intent( context, Main.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) );
        context.finish();

    }

    @SuppressWarnings( "UnusedDeclaration" )
    public AccountLoader( Context context) {
        super(context);
    }

    public final Account loadAccount() {
        String defName = PreferenceManager.getDefaultSharedPreferences( getContext() )
                .getString( "defaultAccountName", null );

        Account account = null;

        AccountManager manager = AccountManager.get( getContext() );

        Account[] accounts = manager.getAccountsByType( "ru.mw.account" );

        // With no accounts, local data is cleaned up and the result is null with state
        // NEW_ACCOUNT.
        if ( accounts.length == 0 ){
            AccountCleaner.cleanUp( getContext() );
            state = AccountState.NEW_ACCOUNT;
        }
        else {
            TextUtils.isEmpty( defName );

            if ( accounts.length == 1 ){
                // accounts with a 10-character name are removed
                if (accounts[0].name.length() == 10) {
                    // Removal runs asynchronously through the callback; this branch returns no
                    // account and leaves state as it was, so on a first load it stays UNKNOWN.
                    manager.removeAccount(accounts[0], new RemoveAccountCallback(this), null);
                }
                else {
                    defName = accounts[0].name;
                    saveDefaultAccount(getContext(), accounts[0]);
                    account = accounts[0];
                    state = AccountState.OK;
                }
            }
            else{
                // With several accounts the user must choose, so the result is null.
                state = AccountState.PICK_ACCOUNT;
            }
        }

        if (account != null) {
            // A chosen account is marked not syncable, with automatic sync off, for the "ru.mw"
            // authority.
            ContentResolver.setIsSyncable(account, "ru.mw", 0);
            ContentResolver.setSyncAutomatically(account, "ru.mw", false);
        }

        this.account = account;

        ((QiwiApplication) getContext().getApplicationContext()).setAccount(this.account);

        return account;
    }

    @Override
    public void deliverResult( Object data ) {
        deliverAccount( (Account) data );
    }

    private void deliverAccount( Account account ) {

        // A result that arrives while the loader is stopped is dropped; onStartLoading delivers
        // the cached account again later.
        if (isStarted()){
            super.deliverResult( account );
        }
    }

    @Override
    protected void onStartLoading() {

        // A known state means a result already exists, so it is delivered at once; a reload still
        // follows if content has changed.
        if ( state != AccountState.UNKNOWN ){
            deliverAccount( account );
        }

        if (takeContentChanged() || state == AccountState.UNKNOWN) {
            forceLoad();
        }
    }

    @Override
    public Object loadInBackground() {
        return loadAccount();
    }

}
