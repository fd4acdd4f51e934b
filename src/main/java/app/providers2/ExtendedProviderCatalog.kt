/*
 * Provider catalog that loads providers for the given catalog alias and applies the override. It
 * uses the full country mapping, so accounts from all eight checked countries get their own code.
 */
package app.providers2

import android.accounts.Account
import app.country.AccountCountryCodes
import io.reactivex.Observable
import ru.mw.contentproviders.ProviderRemote
import ru.mw.contentproviders.ProvidersRemoteProvider

class ExtendedProviderCatalog : ProviderCatalog {

    override fun getProviders(
        providersRemoteProvider: ProvidersRemoteProvider,
        catalogAlias: String
    ): Observable<ProviderRemote.UpdateStatus> {
        return ProvidersRemoteProvider.loadAndApplyOverride(providersRemoteProvider, catalogAlias)
    }

    override fun getCountryCode(account: Account): String {
        return AccountCountryCodes.getCountryCode(account)
    }
}
