/*
 * Hosts the post-pay fragment in a plain frame with the action bar hidden. It also ends the
 * post-pay scope.
 */
package ru.mw.pelnelin.postpay.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.pelnelin.postpay.di.PelneLinPostPayScopeHolder

class PelneLinPostPayActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFinishOnPostResume(false)

        setContentView(R.layout.activity_frame)
        supportActionBar?.hide()

        // commitNow attaches the fragment synchronously, before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.contentFrame,
                PelneLinPostPayFragment()
            )
            .commitNow()
    }

    public override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onFirstAccountAcquired() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding only when finishing keeps the component alive across configuration changes,
        // where the activity is destroyed and recreated.
        if (isFinishing) {
            val scopeHolder = PelneLinPostPayScopeHolder()
            scopeHolder.unbind()
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, PelneLinPostPayActivity::class.java)
        }
    }
}
