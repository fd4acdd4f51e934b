/*
 * Checks where MainScreenLauncher sends a splash activity. Each test builds a plain Robolectric
 * Activity that holds the given intent, runs the launcher on it with a deep-link processor that
 * resolves nothing, and reads the first activity the splash started. A splash intent whose
 * SPLASH_ROUTE extra is SplashRoute.LOCKER must start LockerActivity with the same intent_key and
 * account extras. A bare ACTION_MAIN intent must start Main.
 */
package navigation

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.LockerActivity
import ru.mw.Main
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.DeepLinkProcessor
import ru.mw.splashScreen.view.SplashScreenActivity
import splash.SplashRoute

/** J01/J05: the splash hands a start to the home screen, and a splash opened to lock the app to the lock screen with what it carries. */
@RunWith(RobolectricTestRunner::class)
class MainScreenLauncherTest {

    /**
     * Both resolvers return null and processActivity returns false, so no deep link steers any
     * test here and only the intent's own extras choose the route.
     */
    private val noLinks = object : DeepLinkProcessor {
        override fun resolveActivity(activity: Activity): DeepLinkHandler? = null
        override fun resolveIntent(intent: Intent): DeepLinkHandler? = null
        override fun processActivity(activity: Activity) = false
    }

    /**
     * The activity is built with get() and never set up, so the launcher has only the intent to
     * read; the helper returns the first intent the splash started.
     */
    private fun launch(intent: Intent): Intent {
        val splash = Robolectric.buildActivity(Activity::class.java, intent).get()
        MainScreenLauncher().launch(splash, noLinks)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun aLockRouteOpensTheLockScreenThatGoesOnToTheScreenItCovered() {
        // The intent of the screen the lock covers travels in intent_key, and the test expects
        // LockerActivity to receive an intent naming the same class.
        val covered = Intent(Intent.ACTION_VIEW).setClassName("ru.mw", "ru.mw.PaymentActivity")
        val account = Account("+79001234567", "ru.mw.account")
        val started = launch(Intent().setClassName("ru.mw", SplashScreenActivity::class.java.name)
                .putExtra("SPLASH_ROUTE", SplashRoute.LOCKER).putExtra("intent_key", covered).putExtra("account", account))
        assertEquals(LockerActivity::class.java.name, started.component!!.className)
        assertEquals("ru.mw.PaymentActivity", started.getParcelableExtra<Intent>("intent_key")!!.component!!.className)
        assertEquals(account, started.getParcelableExtra<Account>("account"))
    }

    @Test
    fun aPlainStartOpensTheHomeScreen() {
        assertEquals(Main::class.java.name, launch(Intent(Intent.ACTION_MAIN)).component!!.className)
    }
}
