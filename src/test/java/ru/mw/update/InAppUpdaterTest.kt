/*
 * Checks InAppUpdater against a fake Play update manager. The fake always reports an update as
 * available, with an install status the test can change. It records each update type it is asked
 * to start and counts completeUpdate calls. Updaters share one preferences file, so a decline
 * recorded by one updater is seen by the updaters built after it in the same test. The presenter
 * test goes through the same fake, using a DEFAULT-mode updater.
 */
package ru.mw.update

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.update.model.InAppUpdateConfig
import ru.mw.update.model.InsideAppUpdateMode
import ru.mw.update.presenter.InAppUpdatePresenter
import ru.mw.update.view.InAppUpdateView
import ru.mw.update.view.InAppUpdateViewState

/** J16: in-app update — an available update starts the Play flow the mode asks for, once an activity is there; a declined one stays declined. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdaterTest {

    /**
     * Update types passed to startUpdateFlowForResult, in call order.
     */
    private val started = mutableListOf<Int>()
    /**
     * Install status placed in every AppUpdateInfo the fake hands out; changing it affects the
     * next updater built.
     */
    private var status = InstallStatus.UNKNOWN
    /**
     * How many times completeUpdate was called.
     */
    private var completed = 0

    // the Play in-app update service's edge
    private val play = object : AppUpdateManager {
        // Always an available update with version code 2, so whether a flow starts depends only on
        // the mode, the status and any stored decline.
        override fun getAppUpdateInfo() = Task.forResult(AppUpdateInfo("ru.mw", 2, UpdateAvailability.UPDATE_AVAILABLE, status))
        // The listeners are ignored, so no install state change is ever pushed to the updater.
        override fun registerListener(listener: InstallStateUpdatedListener) {}
        override fun unregisterListener(listener: InstallStateUpdatedListener) {}
        // Only records the requested type; no update UI is shown.
        override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int) = started.add(type)
        override fun completeUpdate(): Task<Void> = Task.forResult<Void>(null).also { completed++ }
    }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the updater's stored state, such as a decline, shared by every updater built in the
     * test.
     */
    private val prefs = app.getSharedPreferences("update", 0)
    /**
     * The activity is only created, not set up; it serves as the host the flow is started from.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    /**
     * Sets the activity straight away, so any flow the mode allows starts inside this call.
     */
    private fun open(mode: InsideAppUpdateMode) =
            InAppUpdater(play, prefs, app, InAppUpdateConfig(mode, false, false)).also { it.setActivity(activity) }

    @Test
    fun availableUpdateStartsTheFlowTheModeAsksFor() {
        // Built without an activity: an available update must wait, as the empty list below shows.
        val updater = InAppUpdater(play, prefs, app, InAppUpdateConfig(InsideAppUpdateMode.FORCE, false, false))
        assertEquals(emptyList<Int>(), started)
        updater.setActivity(activity)
        // Setting the activity starts the flow, and FORCE asks for an IMMEDIATE update.
        assertEquals(listOf(AppUpdateType.IMMEDIATE), started)
        open(InsideAppUpdateMode.DEFAULT)
        // DEFAULT adds a FLEXIBLE flow after the earlier IMMEDIATE one.
        assertEquals(listOf(AppUpdateType.IMMEDIATE, AppUpdateType.FLEXIBLE), started)
        open(InsideAppUpdateMode.DISABLED)
        // DISABLED starts nothing, so the count stays at the two flows above.
        assertEquals(2, started.size)
    }

    @Test
    fun declinedOrDownloadingUpdateIsNotOfferedAgain() {
        // An update already downloading is not offered again.
        status = InstallStatus.DOWNLOADING
        open(InsideAppUpdateMode.DEFAULT)
        assertEquals(emptyList<Int>(), started)

        status = InstallStatus.UNKNOWN
        // A cancelled result is stored as a decline in the shared preferences.
        open(InsideAppUpdateMode.DEFAULT).handleActivityResult(Activity.RESULT_CANCELED, true)
        // Clears the flow started by the open just above, so only later starts are counted.
        started.clear()
        open(InsideAppUpdateMode.DEFAULT)
        open(InsideAppUpdateMode.ALWAYS_CONFIRM)
        // Both DEFAULT and ALWAYS_CONFIRM honour the stored decline.
        assertEquals(emptyList<Int>(), started)
        // a forced update is started even when declined
        open(InsideAppUpdateMode.FORCE)
        assertEquals(listOf(AppUpdateType.IMMEDIATE), started)
    }

    @Test
    fun installOnTheUpdateScreenCompletesTheDownloadedUpdate() {
        // The presenter works on a DEFAULT-mode updater, and the application is cast to
        // AuthenticatedApplication.
        val presenter = InAppUpdatePresenter(open(InsideAppUpdateMode.DEFAULT), app as AuthenticatedApplication)
        presenter.bindView(object : InAppUpdateView {
            override fun accept(viewState: InAppUpdateViewState) {}
            override fun getHostActivity() = activity
            override fun openIntent(intent: Intent) {}
        })
        // A check request from the update screen leads to exactly one completeUpdate call.
        presenter.onCheckRequested()
        assertEquals(1, completed)
    }
}
