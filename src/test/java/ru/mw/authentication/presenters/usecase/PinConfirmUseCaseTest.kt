/*
 * Feeds digit and backspace actions through a PublishSubject into PinConfirmUseCase and reads the
 * last PinViewState after each PIN. The use case holds two PinCodeBuffers, one for the first entry
 * and one for the repeat. It reports through three callbacks: a created PIN, the move to the
 * repeat step, and an error. Fixed hint and error strings keep the states easy to compare.
 */
package ru.mw.authentication.presenters.usecase

import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.mw.authentication.model.PinAction
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.model.PinMessages
import ru.mw.authentication.presenters.mvi.PinViewState

/** J04: create the app PIN — a PIN typed twice; too simple or unequal repeats start over. */
class PinConfirmUseCaseTest {

    private val messages = object : PinMessages {
        override fun getSecondStepHint() = "repeat"
        override fun getFirstStepHint() = "first"
        override fun getTooSimpleError() = "simple"
        override fun getNotMatchError() = "differ"
    }
    private val created = mutableListOf<String>()
    private var repeats = 0
    private var errors = 0
    private val input = PublishSubject.create<PinAction>()
    /**
     * The test subscriber attaches at construction, so the initial state with the first-step hint
     * is recorded before any input.
     */
    private val states = PinConfirmUseCase(PinCodeBuffer(), PinCodeBuffer(), messages,
            { created += it }, { repeats++ }, { errors++ }).execute(input).test()

    private fun type(pin: String): PinViewState {
        // Each char becomes a digit action, for example '7' - '0' = 7.
        pin.forEach { input.onNext(PinAction.AddDigit(it - '0')) }
        return states.values().last()
    }

    @Test
    fun pinTypedTwiceIsCreated() {
        assertEquals("first", states.values().first().hint)
        val second = type("1357")
        assertEquals(1, repeats)
        assertEquals("repeat", second.hint)
        // The repeat step starts with an empty buffer, so there is nothing to delete.
        assertEquals(0, second.pinLength)
        assertEquals(false, second.deleteEnabled)
        val done = type("1357")
        assertEquals(listOf("1357"), created)
        assertNull(done.error)
        assertEquals(0, errors)
    }

    @Test
    fun tooSimpleAndUnequalPinsStartOver() {
        // Both 1234 and 9876 are rejected at the first step, and each counts as an error.
        assertEquals("simple", type("1234").error)
        assertEquals("simple", type("9876").error)
        type("2580")
        // Here the repeat buffer is empty, so the stored 2580 stays the PIN that 2581 is compared
        // against.
        input.onNext(PinAction.Backspace) // edits only the repeat, never the first PIN
        val differ = type("2581")
        assertEquals("differ", differ.error)
        assertEquals("first", differ.hint)
        assertEquals(0, differ.pinLength)
        // Three errors: two too-simple PINs and one mismatch.
        assertEquals(3, errors)
        // After the reset, 2581 counts as a new first entry and its repeat creates it.
        type("2581")
        type("2581")
        assertEquals(listOf("2581"), created)
    }
}
