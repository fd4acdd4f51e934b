/*
 * Hosts a Compose screen with no toolbar: onCreate builds a BorrowMoneyApi client from
 * ApiClientFactory's static JSON client, wraps it in a BorrowMoneyPresenter and hands that
 * presenter to the BorrowMoney composable, while start launches the activity with no extras.
 */
package ru.mw.borrowMoney.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import ru.mw.borrowMoney.api.BorrowMoneyApi
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter
import ru.mw.generic.QiwiComposeActivity
import ru.mw.qiwiwallet.networking.network.ApiClientFactory

class BorrowMoneyComposeActivity : QiwiComposeActivity() {
    override fun onInitialize() {
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BorrowMoneyComposeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // A new client and presenter are built on every onCreate, so a recreated activity gets
        // fresh ones.
        val services = ApiClientFactory().getStaticJsonClient().create(BorrowMoneyApi::class.java) as BorrowMoneyApi
        val presenter = BorrowMoneyPresenter(services)
        setContent {
            BorrowMoney(presenter = presenter)
        }
    }
}
