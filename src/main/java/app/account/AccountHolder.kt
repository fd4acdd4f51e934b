/*
 * Declares a holder exposing a nullable Android account.
 */
package app.account

import android.accounts.Account

interface AccountHolder {

    val account: Account?
}
