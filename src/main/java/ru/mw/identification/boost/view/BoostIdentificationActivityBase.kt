/*
 * Hosts the boost identification fragment full-screen with the action bar hidden. The fragment is
 * swapped in on every onStart, and pressing back restarts the app instead of returning to an
 * earlier screen.
 */
package ru.mw.identification.boost.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.utils.Utils

open class BoostIdentificationActivityBase : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFinishOnPostResume(false)
        setContentView(R.layout.activity_neuro_identification)

        supportActionBar?.elevation = 0f
        supportActionBar?.hide()
    }

    override fun onStart() {
        super.onStart()
        // Using replace keeps a single fragment in R.id.content across repeated starts, and
        // commitAllowingStateLoss lets the commit go through even after state was saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, BoostIdentificationFragment())
            .commitAllowingStateLoss()
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onFirstAccountAcquired() { }

    override fun onBackPressed() {
        Utils.restartApp(this)
    }
}
