package ru.mw.splashScreen.view

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.Main
import ru.mw.R
import ru.mw.generic.QiwiApplication

/** J01: launch the app — the Application builds its graphs, the splash shows its animation while it waits, then hands on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Test
    fun launcherShowsTheSplashAnimationThenOpensTheMainScreen() {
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
        // Once the animation has ended, the splash opens the main screen and finishes. MotionLayout
        // moves its animation on when it is drawn.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888))
        while (!activity.isFinishing && System.currentTimeMillis() < end + 5000) {
            activity.window.decorView.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        assertEquals(Main::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
