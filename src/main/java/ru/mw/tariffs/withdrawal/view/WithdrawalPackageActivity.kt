/*
 * Hosts the withdrawal package screen: it sets the layout, a flat action bar and the title, and it
 * can be started through launch.
 */
package ru.mw.tariffs.withdrawal.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class WithdrawalPackageActivity : QiwiFragmentActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, WithdrawalPackageActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFinishOnPostResume(false)
        setContentView(R.layout.activity_withdrawal_tariffs)
        supportActionBar?.elevation = 0f
        supportActionBar?.setTitle(getString(R.string.title_activity_withdrawal_tariffs))
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    /**
     * Left empty, so acquiring the first account triggers nothing on this screen.
     */
    override fun onFirstAccountAcquired() {
        // do nothing
    }
}
