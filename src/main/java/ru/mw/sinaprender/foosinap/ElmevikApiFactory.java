/*
 * Builds an ElmevikFullApi for a given account; DeepLinkRouter supplies method references.
 */
package ru.mw.sinaprender.foosinap;

import android.accounts.Account;

public interface ElmevikApiFactory {
    ElmevikFullApi createApi(Account account);
}
