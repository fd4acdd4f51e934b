/*
 * Fills the providers table from the prestored catalog, then opens the providers list and reads
 * what its RecyclerView shows. Both tests run the same two loads, each expected to report
 * UPDATED_FROM_PRESTORED_DATA, then sign in and open ProvidersListActivity from a payment link.
 * The list fills asynchronously, so each test polls for up to 5 s, forcing a 720×1280 measure and
 * layout so that rows exist to read. The first compares the category titles; the second taps one
 * category and checks that a whole amount from the link reaches the started form unchanged.
 */
package ru.mw.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.providers2.ProviderCatalog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.ProvidersListActivity
import ru.mw.signIn
import ru.mw.contentproviders.ProviderRemote.UpdateStatus.UPDATED_FROM_PRESTORED_DATA
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.featurestoggle.FeatureUtil

/** J17: on a new install the prestored catalog fills the providers table, and the providers list opens on its categories. */
@RunWith(RobolectricTestRunner::class)
class PrestoredCatalogTest {

    /**
     * Depth-first, so texts come in view order; empty TextViews are dropped.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first RecyclerView found depth-first, or null while the list is not yet
     * inflated.
     */
    private fun recycler(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    @Test
    fun providersListShowsThePrestoredCategories() {
        val app = RuntimeEnvironment.getApplication()
        val provider = ProvidersRemoteProvider(app)
        // ProvidersRemoteWorker on an empty table: the catalog feature's load (providers-all.json by default), then the country's (providers-ru.json)
        assertEquals(UPDATED_FROM_PRESTORED_DATA, FeatureUtil.getFeature(ProviderCatalog::class.java).getProviders(provider, "ru").blockingFirst())
        assertEquals(UPDATED_FROM_PRESTORED_DATA, ProvidersRemoteProvider.loadAndApplyOverride(provider, "ru").blockingFirst())

        signIn()
        val list = Robolectric.buildActivity(ProvidersListActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://payment.action"))).setup().get()
        val end = System.currentTimeMillis() + 5000
        var rows = emptyList<String>()
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            rows = recycler(list.window.decorView)?.let {
                // Measuring and laying out at a fixed size makes the RecyclerView create its
                // visible rows, so texts has something to read.
                it.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 720, 1280)
                texts(it)
            } ?: emptyList()
            Thread.sleep(10)
        }
        // Only category titles are expected, because the bare payment link opens the top level of
        // the catalog.
        assertEquals(listOf("Mobile", "Bank transfer", "Money transfer", "Wallet transfers"), rows)
    }

    @Test
    fun anAmountWithoutFractionReachesThePaymentFormAsItCame() {
        val app = RuntimeEnvironment.getApplication()
        val provider = ProvidersRemoteProvider(app)
        FeatureUtil.getFeature(ProviderCatalog::class.java).getProviders(provider, "ru").blockingFirst()
        ProvidersRemoteProvider.loadAndApplyOverride(provider, "ru").blockingFirst()

        signIn()
        // A link to the catalog with a whole amount only, as "pay 150" links carry it.
        val list = Robolectric.buildActivity(ProvidersListActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://payment.action?category=0&amountInteger=150"))).setup().get()
        val end = System.currentTimeMillis() + 5000
        var row: View? = null
        while (row == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            row = recycler(list.window.decorView)?.let {
                it.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 720, 1280)
                // Stays null until a Wallet transfers row is bound, which keeps the loop going.
                find(it, "Wallet transfers")
            }
            Thread.sleep(10)
        }
        // The matched TextView has no click listener itself, so the loop climbs to the ancestor
        // that has one, the row.
        while (!row!!.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // The amount is expected as the string "150", with no fraction added, in the values bundle
        // of the started activity.
        assertEquals("150", shadowOf(list).nextStartedActivity.getBundleExtra("values")!!.getString("amount"))
    }

    /**
     * Depth-first search for a leaf TextView whose text equals the given string; null if there is
     * none.
     */
    private fun find(v: View, text: String): View? = if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else v.takeIf { it is TextView && it.text.toString() == text }
}
