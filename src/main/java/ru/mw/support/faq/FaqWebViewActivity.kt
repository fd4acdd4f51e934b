/*
 * Hosts the FAQ web fragment in a generic container and sends back navigation into the web page
 * history before it leaves the screen. On a fresh start it adds the fragment under a fixed tag.
 * After re-creation it finds the restored instance by that tag. Both the hardware back key and the
 * action bar up button go through the same check.
 */
package ru.mw.support.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import jalremex.ComponentCacheActivity

import ru.mw.R

class FaqWebViewActivity : ComponentCacheActivity() {
    /**
     * Held so that back presses can reach the web view; cleared in onDestroy.
     */
    private var fragment: FaqWebViewFragment? = null
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setElevation(0.0f)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        setContentView(R.layout.activity_generic)
        title = getString(R.string.progressText)
        setTheme(themeRes)
        // A null bundle means a first launch; after re-creation the fragment manager has already
        // restored the fragment, so adding it again would create a duplicate.
        if (bundle == null) {
            val newInstance = FaqWebViewFragment.newInstance()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.contentPane, newInstance, "web_faq")
            transaction.commit()
            fragment = newInstance
            return
        }
        // The tag must match the one used in the add above.
        fragment = supportFragmentManager.findFragmentByTag("web_faq") as FaqWebViewFragment
    }

    override fun onDestroy() {
        super.onDestroy()
        fragment = null
    }

    private val themeRes: Int
        private get() = R.style.Theme_QIWI_LandingWebView

    /**
     * Leaves the screen only when the web view has no earlier page to go back to.
     */
    override fun onBackPressed() {
        if (!handleBackInWebView()) {
            super.onBackPressed()
        }
    }

    private fun handleBackInWebView(): Boolean {
        // Before the fragment is known, back falls through to the default behaviour.
        return if (fragment != null) fragment!!.goBackIfPossible() else false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        // Up behaves like back, so it steps through the web history first; returning true consumes
        // the event.
        onBackPressed()
        return true
    }

    companion object {
        private const val fragmentTag: String = "web_faq"
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FaqWebViewActivity::class.java))
        }
    }
}
