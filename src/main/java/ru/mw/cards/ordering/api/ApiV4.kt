package ru.mw.cards.ordering.api

import android.accounts.Account

class ApiV4(
    account: Account?
) : OrderingElmevikApi(account) {
    /**
     * Reports "v4" to OrderingElmevikApi; this override is the only difference from ApiV5.
     */
    override fun getApiVersion(): String = VERSION

    companion object {
        private const val VERSION = "v4"
    }
}
