/*
 * Drives the bank top-up model with a fake BankReplenishApi. Its getBanks fails with "offline"
 * while fail is set, and otherwise parses one bank from inline JSON with Jackson. The test
 * subscribes to the model's providers and errors streams first, then refreshes once failing and
 * once succeeding. It checks that the error is reported and that the later refresh still delivers
 * the bank list.
 */
package ru.mw.fragments.replenishment.model

import app.model.image.ItemWithImages
import bankapi.BankReplenishApi
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.Observable
import rx.observers.TestSubscriber

/** J32: top up through an internet bank — the list of banks loads; a failed load is reported and a retry still delivers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IxmeLorModelTest {

    private var fail = false

    // the static content server's edge
    private val model = IxmeLorModel(object : BankReplenishApi {
        // fail is read on every call, so flipping it between refreshes changes the next answer.
        override fun getBanks(): Observable<List<ItemWithImages>> = if (fail) Observable.error(RuntimeException("offline"))
            else Observable.just(ObjectMapper().readValue("""[{"title":"Сбербанк","images":[{"ratio":"2x","url":"https://static.example/sb@2x.png"}]}]""",
                    object : TypeReference<List<ItemWithImages>>() {}))
    })

    @Test
    fun banksLoadAndARetryAfterAFailureStillDelivers() {
        val banks = TestSubscriber<List<ItemWithImages>>()
        val errors = TestSubscriber<Throwable>()
        model.providers.subscribe(banks)
        model.errors.subscribe(errors)

        fail = true
        model.refresh()
        // Waits up to 5 s for the one error before the test goes on.
        errors.awaitValueCount(1, 5, TimeUnit.SECONDS)
        assertEquals("offline", errors.onNextEvents.single().message)

        fail = false
        model.refresh()
        banks.awaitValueCount(1, 5, TimeUnit.SECONDS)
        assertEquals(listOf("Сбербанк"), banks.onNextEvents.last().map { it.title })
        assertEquals("https://static.example/sb@2x.png", banks.onNextEvents.last().single().images.single().url)
        // The failed refresh must not end providers with an error, or the second list could not
        // arrive on it.
        banks.assertNoErrors()
    }
}
