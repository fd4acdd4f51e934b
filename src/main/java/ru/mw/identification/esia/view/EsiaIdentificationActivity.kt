/*
 * Hosts the ESIA identification screen: it shows its layout under a flat action bar with a fixed
 * title. Its static helpers either launch it with a navigation source or build a VIEW intent for
 * the deep-link address.
 */
package ru.mw.identification.esia.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class EsiaIdentificationActivity : QiwiFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_esia_identification)
        supportActionBar?.setElevation(0f)
        supportActionBar?.setTitle(getString(R.string.title_activity_esia_identification))
    }

    override fun getThemeResId() = R.style.QiwiLightTheme

    override fun onFirstAccountAcquired() {
        // Nothing to do on this screen
    }

    companion object {
        const val NAV_SOURCE_KEY = "key_nav_source"

        /**
         * The navSource extra is read back by EsiaIdentificationFragment.getNavSource. A null
         * navSource is stored as a null extra, which later reads back as null.
         */
        @JvmStatic
        fun start(context: Context, navSource: String?) {
            context.startActivity(
                Intent(context, EsiaIdentificationActivity::class.java).apply {
                    putExtra(NAV_SOURCE_KEY, navSource)
                }
            )
        }

        /**
         * The intent names no component, only the DEEP_LINK_URL address, so the system picks
         * whichever handler is registered for that scheme.
         */
        @JvmStatic
        fun createDeepLinkIntent(): Intent {
            return Intent(
                Intent.ACTION_VIEW,
                Uri.parse(DEEP_LINK_URL)
            )
        }
    }
}
