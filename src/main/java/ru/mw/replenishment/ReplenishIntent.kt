/*
 * Adds a non-empty balance to the intent's data URI as the balance_to_replenish query parameter.
 */
package ru.mw.replenishment

import android.content.Intent
import android.net.Uri

fun Intent.addBalanceParam(balance: String?) {
    if (!balance.isNullOrEmpty()) {
        val builder = data?.buildUpon() ?: Uri.Builder()
        builder.appendQueryParameter("balance_to_replenish", balance)
        data = builder.build()
    }
}
