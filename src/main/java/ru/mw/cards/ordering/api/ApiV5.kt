package ru.mw.cards.ordering.api

import android.accounts.Account

class ApiV5(
    account: Account?
) : OrderingElmevikApi(account) {
    /**
     * Reports "v5" to OrderingElmevikApi; this override is the only difference from ApiV4.
     */
    override fun getApiVersion(): String = VERSION

    companion object {
        private const val VERSION = "v5"
    }
}
