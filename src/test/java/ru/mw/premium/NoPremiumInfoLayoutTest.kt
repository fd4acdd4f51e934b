package ru.mw.premium

import android.app.Application
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.databinding.FragmentNoPremiumInfoBinding

/** J62: the "no package" premium screen inflates with its features block, whose views its binding reads as texts and icons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoPremiumInfoLayoutTest {

    @Test
    fun theNoPackageScreenInflatesWithItsFeatures() {
        val context = RuntimeEnvironment.getApplication()
        val binding = FragmentNoPremiumInfoBinding.inflate(LayoutInflater.from(context), null, false)
        assertNotNull(binding.premiumFeaturesLayout.mainTitle)
        assertNotNull(binding.premiumFeaturesLayout.cardIcon)
    }
}
