/*
 * Contract for clearing accounts and then signalling completion through a callback.
 */
package accounts

import android.accounts.Account

import ru.mw.utils.Utils

interface AccountClearer {
    fun clear(account: Account,afterClear: Utils.VoidCallback)
}
