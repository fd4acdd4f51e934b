/*
 * A support screen that hands navigation to ChatFeature from the feature toggle. When the first
 * account is acquired it opens support without the call screen, and when navigating to auth it
 * opens it with the call screen. It sets its layout and title and uses the light theme.
 */
package ru.mw.support

import android.os.Bundle

import ru.mw.R
import ru.mw.featurestoggle.chat.qiwi.ChatFeature
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.utils.AppHolder

class SupportActivity : QiwiFragmentActivity() {

    override fun onFirstAccountAcquired() {
        AppHolder
            .application
            .featureToggle
            .getFeature(ChatFeature::class.java)
            .openSupport(this, openCall = false)
    }

    override fun navigateToAuth() {
        AppHolder
            .application
            .featureToggle
            .getFeature(ChatFeature::class.java)
            .openSupport(this, openCall = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)
        setTitle(R.string.supportHeader)
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }
}
