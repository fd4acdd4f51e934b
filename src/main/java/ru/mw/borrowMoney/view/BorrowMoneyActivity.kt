/*
 * Hosts the borrow-money screen with the light theme. onCreate sets the layout and gives the
 * action bar its title and a flat look, and launch starts the activity from a given Context.
 */
package ru.mw.borrowMoney.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class BorrowMoneyActivity : QiwiFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFinishOnPostResume(false)
        setContentView(R.layout.activity_borrow_money)
        // Zero elevation removes the action bar's shadow.
        supportActionBar?.elevation = 0f
        supportActionBar?.title = getString(R.string.title_activity_borrow_money)
    }

    companion object {
        @JvmStatic
        fun launch (context: Context) {
            val intent = Intent(context, BorrowMoneyActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getThemeResId() = R.style.QiwiLightTheme

    override fun onFirstAccountAcquired() {
    }
}
