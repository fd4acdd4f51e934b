package app.auth3

import accounts2.AccountLoaderImpl
import app.account2.AccountStore
import app.account2.SystemAccountStore
import app.marker2.RuntimeMarkerI
import com.valrilix.featuretoggle.FeatureManager
import f7.h_2
import f7.i_2
import ru.mw.authentication.AccountLoader
import ru.mw.authentication.AuthenticatedApplication

@h_2
open class AuthModule {

    /**
     * Both methods are open, so a subclass can return a different AccountStore or AccountLoader in
     * place of these defaults.
     */
    @i_2
    @RuntimeMarkerI
    open fun createProvider(context: AuthenticatedApplication): AccountStore {
        return SystemAccountStore(context)
    }

    @i_2
    open fun accountLoader(provider: AccountStore,
                      featureManager: FeatureManager): AccountLoader = AccountLoaderImpl(provider,
            featureManager)
}
