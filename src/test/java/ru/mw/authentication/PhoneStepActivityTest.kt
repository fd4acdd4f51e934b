package ru.mw.authentication

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.Main
import ru.mw.R

/** J02: with no account the home screen asks for sign-in, and the phone step opens with the country code. */
@RunWith(RobolectricTestRunner::class)
class PhoneStepActivityTest {

    @Test
    fun homeWithoutAccountOpensThePhoneStep() {
        Robolectric.buildActivity(Main::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Main may ask for permissions first; then it asks for sign-in.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { started.nextStartedActivity }.first { it.action == "ru.mw.action.AUTHENTICATE" }
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!
        assertEquals(PhoneStepActivity::class.java.name, resolved.activityInfo.name)
        val phoneStep = Robolectric.buildActivity(PhoneStepActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+7", phoneStep.findViewById<TextView>(R.id.phone).text.toString())
    }
}
