/*
 * Supplies the account clearer for a feature toggle: the no-op clearer by default, and the
 * store-backed cleaner when a delete-tokens flag is given.
 */
package accounts

import app.account2.AccountStore

import com.valrilix.featuretoggle.FeatureFactory

import ru.mw.featurestoggle.DeleteTokensTestFlag

class AccountCleanerFactory(private val accountProvider: AccountStore) :
        FeatureFactory<AccountClearer, DeleteTokensTestFlag>() {

    override fun createDefault(): AccountClearer = NoOpAccountCleaner()

    override fun createFeature(flag: DeleteTokensTestFlag): AccountClearer = AccountCleaner(accountProvider)
}
