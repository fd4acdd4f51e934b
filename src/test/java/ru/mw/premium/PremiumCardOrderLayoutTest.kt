package ru.mw.premium

import android.app.Application
import android.view.LayoutInflater
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mw.R

/** J62: the premium card screen (qvpremium/main.action) holds the pane that each of its states' fragments goes in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumCardOrderLayoutTest {

    @Test
    fun theScreenHasThePaneItsFragmentsGoIn() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_premium_card_order, null)
        assertNotNull(view.findViewById(R.id.contentPane))
    }
}
