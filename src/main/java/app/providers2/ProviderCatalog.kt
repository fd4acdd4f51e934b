/*
 * Contract shared by the legacy and extended catalogs: how provider data is loaded, and which
 * country code an account maps to.
 */
package app.providers2

import android.accounts.Account
import io.reactivex.Observable
import ru.mw.contentproviders.ProviderRemote
import ru.mw.contentproviders.ProvidersRemoteProvider

interface ProviderCatalog {
    fun getProviders(
        providersRemoteProvider: ProvidersRemoteProvider,
        catalogAlias: String
    ): Observable<ProviderRemote.UpdateStatus>

    fun getCountryCode(account: Account): String
}
