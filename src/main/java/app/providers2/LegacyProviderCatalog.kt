/*
 * Provider catalog that loads all providers and ignores catalogAlias. Its country lookup uses the
 * shorter mapping, so accounts matched only by the Georgia, Transnistria, Azerbaijan or Armenia
 * checks get "ru".
 */
package app.providers2

import android.accounts.Account
import app.country.AccountCountryCodes
import io.reactivex.Observable
import ru.mw.contentproviders.ProviderRemote
import ru.mw.contentproviders.ProvidersRemoteProvider

class LegacyProviderCatalog : ProviderCatalog {

    override fun getProviders(
        providersRemoteProvider: ProvidersRemoteProvider,
        catalogAlias: String
    ): Observable<ProviderRemote.UpdateStatus> {
        return ProvidersRemoteProvider.loadAllAndApplyOverride(providersRemoteProvider)
    }

    override fun getCountryCode(account: Account): String {
        return AccountCountryCodes.getLegacyCountryCode(account)
    }
}
