/*
 * Supplies the search screen's objects for one SearchScope. Two Ktor-backed APIs are built: an
 * edge API on a native client given the expired-token notifier, and a static API on the static
 * client. SearchApi and ProvidersDatabase feed SearchRepository, which feeds
 * SearchPlumpRepository, which feeds SearchPlumpViewModel. Every provider is scoped, so each
 * object is created once per component and shared by its dependents.
 */
package app.search.di

import app.auth.retry.ExpiredTokenNotifier
import app.scope.SearchScope
import dagger.Module
import dagger.Provides
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.search.data.AndroidProvidersDatabase
import ru.mw.common.search.data.ProvidersDatabase
import ru.mw.common.search.data.SearchApi
import ru.mw.common.search.data.SearchApiProd
import ru.mw.common.search.data.SearchRepository
import ru.mw.common.searchPlump.SearchPlumpViewModel
import ru.mw.common.searchPlump.api.SearchPlumpStaticApi
import ru.mw.common.searchPlump.api.SearchPlumpStaticApiProd
import ru.mw.common.searchPlump.repository.SearchPlumpRepository
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.QLogger

@Module
class SearchModule {
    @Provides
    @SearchScope
    fun provideSearchApi(
        expiredTokenNotifier: ExpiredTokenNotifier
    ): SearchApi {
        // Uses the native client with the expired-token notifier and the true flag, pointed at the
        // edge host.
        return SearchApiProd(
            KtorClientFactory(
                ClientFactory().getNativeClient(expiredTokenNotifier, true),
                "https://edge.wallet.example/"
            )
        )
    }

    @Provides
    @SearchScope
    fun provideSearchPlumpStaticApi(): SearchPlumpStaticApi {
        // Uses the static client with no token notifier, pointed at the static host.
        return SearchPlumpStaticApiProd(
            KtorClientFactory(
                ClientFactory().nativeStaticClient,
                "https://static.wallet.example/"
            )
        )
    }

    @Provides
    @SearchScope
    fun provideSearchDatabase(
        app: AuthenticatedApplication
    ): ProvidersDatabase {
        // Backed by the application instance.
        return AndroidProvidersDatabase(app)
    }

    @Provides
    @SearchScope
    fun provideSearchRepository(
        api: SearchApi,
        database: ProvidersDatabase,
        logger: QLogger,
    ): SearchRepository {
        // Combines the remote API, the local provider database and the logger.
        return SearchRepository(
            api,
            database,
            logger
        )
    }

    @Provides
    @SearchScope
    fun provideSearchPlumpRepository(
        searchRepository: SearchRepository,
        searchPlumpStaticApi: SearchPlumpStaticApi,
        loginRepository: ClaimTitled,
    ): SearchPlumpRepository {
        // The same injected ClaimTitled is also passed to the view model below.
        return SearchPlumpRepository(
            searchRepository,
            searchPlumpStaticApi,
            loginRepository,
        )
    }

    @Provides
    @SearchScope
    fun provideSearchPlumpViewModel(
        searchPlumpRepository: SearchPlumpRepository,
        knAnalytic: KNWalletAnalytics,
        loginRepository: ClaimTitled,
    ): SearchPlumpViewModel {
        // Gets the analytics tracker in addition to the repository and ClaimTitled.
        return SearchPlumpViewModel(
            searchPlumpRepository,
            knAnalytic,
            loginRepository,
        )
    }
}
