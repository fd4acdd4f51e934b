/*
 * Hosts the profile screen: on first creation it picks a fragment from the launching intent's data
 * URI and puts it in the content frame, using the support fragment for the help URI and the
 * profile fragment otherwise, including when no URI is given.
 */
package ru.mw.profilemvi.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.support.SupportFragment

class ProfileActivity : QiwiFragmentActivity() {

    companion object {
        const val SETTINGS_ACTION_URI = "qiwi://settings.action"
        const val HELP_URI = "qiwi://help"
        const val FRAGMENT_TAG = "current"
    }

    override fun getThemeResId() = R.style.QiwiLightTheme

    override fun onFirstAccountAcquired() {}

    private fun initFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment: Fragment
        val data = intent.data
        if (data != null) {
            // Compares the whole URI string exactly, so a help URI with any extra query part falls
            // through to the profile fragment.
            when (data.toString()) {
                SETTINGS_ACTION_URI -> fragment = ProfileFragment()
                HELP_URI -> fragment = SupportFragment.newInstance()
                else -> fragment = ProfileFragment()
            }
        } else {
            fragment = ProfileFragment()
        }

        transaction.replace(R.id.contentFrame, fragment, FRAGMENT_TAG)
        transaction.commit()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        supportActionBar?.elevation = 0f
        setContentView(R.layout.activity_main)
        // Skipped on recreation because the fragment manager restores the previous fragment
        // itself, and a second replace would rebuild it.
        if (savedInstanceState == null) {
            initFragment()
        }
    }
}
