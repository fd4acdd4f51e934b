/*
 * Hosts the feed screen: it inflates the feed layout, removes the action bar's elevation and sets
 * its title, uses the light theme, and does nothing when the first account arrives.
 */
package ru.mw.feed.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class FeedActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_feed)
        supportActionBar?.run {
            setElevation(0f)
            title = getString(R.string.title_activity_feed)
        }
    }

    override fun getThemeResId(): Int = R.style.QiwiLightTheme

    override fun onFirstAccountAcquired() = Unit
}
