/*
 * Clears accounts by asking the store to remove each account it lists, then runs the after-clear
 * callback as soon as every removal has been requested.
 */
package accounts

import android.accounts.Account

import app.account2.AccountStore

import ru.mw.utils.Utils

class AccountCleaner(private val accountProvider: AccountStore) : AccountClearer {

    override fun clear(account: Account,afterClear: Utils.VoidCallback) {
        accountProvider
                .accounts
                .forEach { account ->
                    accountProvider.removeAccount(account) { onAccountRemoved() }
                }
        afterClear.call()
    }

    private fun onAccountRemoved() {}
}
