package ru.mw.splashScreen.view

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.generic.QiwiApplication

/** J01: launch the app — the Application builds its graphs, and the splash shows its animation while it waits. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Test
    fun launcherShowsTheSplashAnimationUnderTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is QiwiApplication)
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The controller's wait runs on its own thread in real time: at most about 4 s.
        val end = System.currentTimeMillis() + 8000
        while (activity.findViewById<android.view.View>(R.id.logo) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(activity.findViewById(R.id.logo))
        assertFalse(activity.isFinishing)
    }
}
