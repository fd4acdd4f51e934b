/*
 * Runs the fragment-to-screen mapping pipeline. FragmentAnalyticLoader fetches the mapping from a
 * stubbed FragmentAnalyticApi, and on success its output data is handed to
 * FragmentAnalyticDbSaver. A PaymentFormFragment is then added to a fresh FragmentActivity while
 * ActivityLifecycleTracker feeds FragmentAnalytics. logScreen with a click label then makes the
 * analytics tracker pass parameters to a capturing reporter. A stored mapping should put the
 * mapped screen name and the label among the sent values. An empty mapping should fail the load
 * and leave the fragment's class name in the values.
 */
package ru.mw.analytics.mapper

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.analytics.fragment.FragmentAnalyticApi
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.analytics.ActivityLifecycleTracker
import ru.mw.analytics.FragmentAnalytics
import ru.mw.analytics.modern.AnalyticsReporter
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import rx.Observable

/**
 * A fragment whose simple class name is the key the mapping uses, and the name the tests expect to
 * see sent when nothing maps it.
 */
class PaymentFormFragment : Fragment()

/** J111: screen analytics — the downloaded fragment-to-screen mapping is stored and names the screen of a button click; an empty mapping stores nothing. */
@RunWith(RobolectricTestRunner::class)
class FragmentAnalyticMappingTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The parameter values of each trackParams call; clickOnPaymentForm polls this list with
     * sleeps until it is no longer empty.
     */
    private val sent = CopyOnWriteArrayList<Collection<String>>()

    /**
     * Builds WorkerParameters through its single constructor by reflection: a random id, the given
     * input data, no tags, a same-thread executor and nulls for the rest. The argument list must
     * match that constructor exactly.
     */
    private fun params(data: Data = Data.EMPTY) = WorkerParameters::class.java.constructors.single().newInstance(
            UUID.randomUUID(), data, emptyList<String>(), WorkerParameters.RuntimeExtras(), 0, Executor { it.run() }, null, null, null, null) as WorkerParameters

    private fun download(mapping: HashMap<String, String>): ListenableWorker.Result {
        val loaded = FragmentAnalyticLoader(app, params()).apply {
            api = object : FragmentAnalyticApi {
                override fun fetchMapper() = Observable.just(mapping)
            }
        }.createWork().blockingGet()
        // The saver runs only on Success and takes the loader's outputData as its input, so a
        // failed download stores nothing.
        if (loaded is ListenableWorker.Result.Success) FragmentAnalyticDbSaver(app, params(loaded.outputData)).doWork()
        return loaded
    }

    private fun clickOnPaymentForm(): Collection<String> {
        // Swaps in a reporter that records trackParams values instead of sending them and ignores
        // trackEvent.
        AnalyticsHolder.getTracker().withReporter(object : AnalyticsReporter {
            override fun trackEvent(context: Context, event: String, params: Map<TrackingParam, String>?) = Unit
            override fun trackParams(context: Context, params: Map<TrackingParam, String>?) {
                sent += params!!.values
            }
        })
        val screens = FragmentAnalytics()
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(screens))
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                .supportFragmentManager.beginTransaction().add(PaymentFormFragment(), "form").commitNow()
        screens.logScreen("Оплатить")
        val end = System.currentTimeMillis() + 3000
        // Polls for up to three seconds; sent.single() then fails if no call arrived or if more
        // than one did.
        while (sent.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        return sent.single()
    }

    @Test
    fun downloadedMappingNamesTheClickedScreen() {
        assertEquals(ListenableWorker.Result.Success::class.java, download(hashMapOf("PaymentFormFragment" to "Форма оплаты"))::class.java)
        val event = clickOnPaymentForm()
        assertEquals(true, event.contains("Форма оплаты"))
        assertEquals(true, event.contains("Оплатить"))
    }

    @Test
    fun emptyMappingFailsAndTheScreenKeepsItsClassName() {
        // WorkManager's failure results compare by their output data, so this asserts a plain
        // failure with empty output.
        assertEquals(ListenableWorker.Result.failure(), download(hashMapOf()))
        assertEquals(true, clickOnPaymentForm().contains("PaymentFormFragment"))
    }
}
