/*
 * Caches the wallet user's email under the key "email" in the "account_misc" SharedPreferences
 * file, opened in private mode 0 at construction.
 */
package ru.mw.repositories.user;

import android.content.SharedPreferences;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.UserInfoRepository;

public class SPWalletUserCacheStorage implements UserInfoRepository.WalletUserCache {
    SharedPreferences preferences = null;

    public SPWalletUserCacheStorage(AuthenticatedApplication application) {
        preferences = application.getSharedPreferences("account_misc", 0);
    }

    @Override
    public void store(String email) {
        // commit writes synchronously, so this blocks the calling thread until the value is saved.
        preferences.edit().putString("email", email).commit();
    }

    @Override
    public String load() {
        // Returns an empty string when no email has been stored.
        return preferences.getString("email", "");
    }
}
