/*
 * Hosts the web master screen: onCreate inflates its layout and sets a flat, titled action bar,
 * while the companion exposes a fixed id, a landing url and a start helper that launches this
 * activity from any Context.
 */
package ru.mw.cards.webmaster.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class WebMasterActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_web_master)
        supportActionBar?.elevation = 0f
        supportActionBar?.title = getString(R.string.title_activity_web_master)
    }

    /**
     * Empty: nothing extra is done when the first account is acquired.
     */
    override fun onFirstAccountAcquired() {}

    override fun getThemeResId() = R.style.QiwiLightTheme

    companion object {
        private const val ID = 28004L
        private const val URL = "https://static.valrilix.com/mobile/web_master/landing-android/index.html"

        val id: Long
            get() = ID

        val url: String
            get() = URL

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WebMasterActivity::class.java))
        }
    }
}
