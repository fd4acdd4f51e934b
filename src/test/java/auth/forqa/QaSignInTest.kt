package auth.forqa

import android.view.View
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.mw.R

/** J113: the QA sign-in screen opens (the manifest did not declare it, so it had no AppCompat theme and failed to inflate). */
@RunWith(RobolectricTestRunner::class)
class QaSignInTest {

    @Test
    fun theQaSignInScreenOpens() {
        val screen = Robolectric.buildActivity(PhoneStepActivity::class.java).setup().get()
        assertNotNull(screen.findViewById<View>(R.id.test_auth_button))
    }
}
