/*
 * Clearer that removes nothing and runs the completion callback at once.
 */
package accounts

import android.accounts.Account

import ru.mw.utils.Utils

class NoOpAccountCleaner : AccountClearer {

    override fun clear(account: Account, afterClear: Utils.VoidCallback) {
        afterClear.call()
    }
}
