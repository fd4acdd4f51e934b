/*
 * Checks that AutomaticAnalyticsImpl stops retrying when loading the rule or sending the event
 * keeps failing. NoWait runs dispatched blocks inline and resumes delays at once, so the waits
 * between tries pass instantly inside runBlocking. In the first send the rule fails every time. In
 * the second the rule loads, and the receiver then fails every time.
 */
@file:OptIn(InternalCoroutinesApi::class)

package ru.mw.common.analytics.automatic

import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.analytics.automatic.api.AARule
import ru.mw.common.analytics.automatic.api.AARulesApi
import ru.mw.common.analytics.automatic.api.AATag

/** Automatic analytics: a send that keeps failing gives up after a few tries instead of retrying for ever. */
class AutomaticAnalyticsImplTest {

    /** Runs at once and skips the 5 s waits between tries. */
    private object NoWait : CoroutineDispatcher(), Delay {
        /**
         * Both overrides run synchronously on the calling thread, so the whole retry loop finishes
         * inside runBlocking.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) = continuation.resume(Unit)
    }

    @Test
    fun failingRulesAndReceiverAreTriedFourTimes() {
        var ruleDown = true
        val tries = mutableListOf<String>()
        val rules = object : AARulesApi {
            override suspend fun getRule(name: String): AARule {
                tries += "rule"
                // Fails the test once more than 20 tries are recorded, so an endless retry loop
                // cannot hang it.
                if (tries.size > 20) throw AssertionError("still retrying")
                if (ruleDown) throw IOException("down")
                // One tag t mapped to an empty list is enough for the send to reach the receiver.
                return AARule(listOf(AATag(emptyMap(), "t")), mapOf("t" to emptyList()))
            }
        }
        val receiver = object : EventReceiver {
            override fun event(map: Map<String, String>) {
                tries += "send"
                throw IOException("down")
            }
        }
        val analytics = AutomaticAnalyticsImpl(rules, receiver, null)
        val event = AAEvent(JsonPrimitive("state"), JsonPrimitive("action"), null)
        runBlocking(NoWait) { analytics.trySendToAAnalytics(event) }
        ruleDown = false
        runBlocking(NoWait) { analytics.trySendToAAnalytics(event) }
        // Four failed rule tries, then one successful rule load, then four failed receiver tries:
        // five rule entries followed by four send entries.
        assertEquals(List(5) { "rule" } + List(4) { "send" }, tries)
    }
}
