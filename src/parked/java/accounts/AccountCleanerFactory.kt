package accounts

import app.account2.AccountStore

import factories.BaseEventFactory

import ru.mw.featurestoggle.DeleteTokensTestFlag

/**
 * DeleteTokensTestFlag disabled gives a no-op cleaner; enabled removes all stored accounts.
 */
class AccountCleanerFactory(private val accountProvider: AccountStore) :
        BaseEventFactory<AccountClearer, DeleteTokensTestFlag>() {

    override fun createDisabled(): AccountClearer = NoOpAccountCleaner()

    override fun createEnabled(): AccountClearer = AccountCleaner(accountProvider)
}
