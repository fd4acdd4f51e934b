/*
 * Hosts QVCLandingFragment in a light-themed activity with its action bar hidden, and offers a
 * static start helper that launches it from any Context.
 */
package ru.mw.cards.landing.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class QVCLandingActivity : QiwiFragmentActivity() {
    override fun onFirstAccountAcquired() {
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_qvclanding)
        supportActionBar?.setElevation(0f)
        supportActionBar?.hide()
        // commitNow attaches the fragment synchronously within onCreate. Because replace is used,
        // a fragment restored into R.id.content after recreation is swapped for a new one.
        supportFragmentManager.beginTransaction().replace(R.id.content, QVCLandingFragment()).commitNow()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, QVCLandingActivity::class.java))
        }
    }
}
