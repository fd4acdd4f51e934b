/*
 * Dagger bindings for account access: a SystemAccountStore made from the authenticated
 * application, and an AccountLoaderImpl built from an AccountStore and a FeatureManager.
 */
package app.auth3

import accounts2.AccountLoaderImpl
import app.account2.AccountStore
import app.account2.SystemAccountStore
import app.marker2.RuntimeMarkerI
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import ru.mw.authentication.AccountLoader
import ru.mw.authentication.AuthenticatedApplication

@Module
open class AuthModule {

    @Provides
    @RuntimeMarkerI
    open fun createProvider(context: AuthenticatedApplication): AccountStore {
        return SystemAccountStore(context)
    }

    @Provides
    open fun accountLoader(provider: AccountStore,
                      featureManager: FeatureManager): AccountLoader = AccountLoaderImpl(provider,
            featureManager)
}
