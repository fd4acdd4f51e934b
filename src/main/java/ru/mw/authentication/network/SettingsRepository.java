/*
 * Keeps a wallet user's bound email in EmailStorage and refreshes it from the server. loadSettings
 * emits a response built from the stored value, then the server's response. Because the server's
 * bound email is written back to storage, the next call starts from the latest answer.
 */
package ru.mw.authentication.network;

import android.accounts.Account;
import android.content.Context;

import profile.model.EmailStorage;

import ru.mw.authentication.di.modules.NetworkServiceModule;
import ru.mw.network.AccountRequestLoader;

import email.binding.GetWalletUserRequest;
import email.binding.GetWalletUserResponse;

import rx.Observable;
import rx.functions.Action1;

public class SettingsRepository {
    EmailStorage profileSettings;

    public SettingsRepository(EmailStorage profileSettings) {
        this.profileSettings = profileSettings;
    }

    public Observable<GetWalletUserResponse> loadSettings(Account account, Context context) {
        AccountRequestLoader accountRequestLoader = new AccountRequestLoader(account, context);
        GetWalletUserResponse storedValue = new GetWalletUserResponse();
        storedValue.setBoundEmail(this.profileSettings.getValue());
        // Emits the stored value first, then the value loaded from the server
        return Observable.merge(Observable.just(Observable.just(storedValue), new NetworkServiceModule().provideAuthService().postAuthResult(new GetWalletUserRequest(accountRequestLoader, accountRequestLoader, accountRequestLoader)).doOnNext(new Action1<GetWalletUserResponse>() {
            @Override
            public void call(GetWalletUserResponse value) {
                // Only the bound email is persisted; the other response fields are not stored.
                SettingsRepository.this.storeResponseValue(value);
            }
        })));
    }

    private void storeResponseValue(GetWalletUserResponse value) {
        setStoredValue(value.getBoundEmail());
    }

    public void setStoredValue(String val) {
        this.profileSettings.setValue(val);
    }

    public void clearStoredValue() {
        // Clearing writes an empty string rather than removing the value.
        this.profileSettings.setValue("");
    }

    public String getStoredValue() {
        return this.profileSettings.getValue();
    }
}
