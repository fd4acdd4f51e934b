/*
 * Hosts SupportFragment in a bare FragmentActivity and checks what its rows do and show. Each test
 * repeats the same setup. The theme is set before the fragment is added, and commitNow attaches
 * the fragment at once. Idling the main looper lets posted work finish before views are looked up.
 * Started activities are read from the host's shadow.
 */
package ru.mw.support

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.featurestoggle.FeatureUtil
import ru.mw.featurestoggle.chat.qiwi.ChatFeature
import ru.mw.support.faq.FaqWebViewActivity

/** J98: open the support hub — its entries lead to the hotline and the FAQ; its about line names the app's version. */
@RunWith(RobolectricTestRunner::class)
class SupportScreenTest {

    @Test
    fun hubEntriesOpenTheHotlineAndTheFaq() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Applied before the fragment's views are inflated, so they take this theme's attributes.
        host.setTheme(R.style.QiwiLightTheme)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SupportFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<android.view.View>(R.id.call)!!.performClick()
        // The hotline entry is reached through an app link, so its data string is checked rather
        // than a component.
        assertEquals("qiwi://support.action?screen=call", shadowOf(host).nextStartedActivity.dataString)
        host.findViewById<android.view.View>(R.id.faq)!!.performClick()
        // The FAQ entry names its activity class, so the component is checked instead.
        assertEquals(FaqWebViewActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun aboutLineNamesTheAppVersion() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(R.style.QiwiLightTheme)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SupportFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val about = host.findViewById<android.widget.TextView>(R.id.about)!!.text.toString()
        // Only the prefix is fixed; the rest of the line is not checked, and on failure the
        // message shows the whole text.
        assertTrue(about, about.startsWith("Version Android v4.59.0 "))
    }

    @Test
    fun writeTitleShowsOnlyWithItsRow() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(R.style.QiwiLightTheme)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SupportFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The expectation follows the feature flag as the app reads it, so the test holds with
        // chat on or off. isShown is true only if the view and all its parents are visible.
        val chatOn = FeatureUtil.getFeature<ChatFeature>().isAvailable()
        assertEquals(chatOn, host.findViewById<android.view.View>(R.id.writeTitle)!!.isShown)
    }
}
