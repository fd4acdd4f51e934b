package accounts2

import android.accounts.Account
import app.account2.AccountStore
import com.valrilix.featuretoggle.FeatureManager
import ru.mw.authentication.AccountLoader
import ru.mw.utils.Utils

/**
 * The app's account loader on the system account store (AuthModule builds it). The accounts, the
 * current one and their data come from AccountLoader; nothing more is loaded for an account, so
 * an info or refresh request is answered at once.
 */
class AccountLoaderImpl(
    store: AccountStore,
    private val featureManager: FeatureManager
) : AccountLoader(store) {

    override fun requestAccountInfo(account: Account, callback: Utils.VoidCallback) {
        callback.call()
    }

    override fun getAccountTypeName(): String = ACCOUNT_TYPE

    override fun requestAccountRefresh(account: Account, callback: Utils.VoidCallback) {
        callback.call()
    }
}
