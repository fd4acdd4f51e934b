package ru.mw.identification.view

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.generic.QiwiApplication
import talvoLix.IdentificationFragmentFactory

/** J66/J67: full identification opens its passport form: IdentificationActivity asks the app for the form's factory, a feature chosen by its flag. */
@RunWith(RobolectricTestRunner::class)
class FullIdentificationFactoryTest {

    @Test
    fun appHandsOutTheFullIdentificationForm() {
        val factory = (RuntimeEnvironment.getApplication() as QiwiApplication).provideDependency(IdentificationFragmentFactory::class.java)
        assertTrue(factory.createFragment(null, "QIWI") is IdentificationFullFragment)
    }
}
