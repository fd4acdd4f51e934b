/*
 * Walks the two-step idea form inside a bare FragmentActivity, with FakeServer standing in for the
 * network and recording each request body. step reads whichever fragment fills
 * android.R.id.content; accept presses the accept menu item, drains the main looper and returns
 * the latest toast; ideas keeps only submit-idea requests. The first test checks both refusals and
 * then the fields of the one request that is sent. The second leaves the screen while the server
 * is held, and checks that the form is left on its first step.
 */
package ru.mw.fragments

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.signIn
import ru.mw.utils.ResourceFlags

/** J102: send an idea — the idea, then name and contact; sending hands all three to the wallet's server; an empty idea or a bad address is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class IdeaFeedbackTest {

    /** The single-pane host (the profile screen that shows the idea form under tag 3 is still parked). */
    class Host : FragmentActivity(), ResourceFlags {
        override fun getFirstResId() = 0
        override fun getSecondResId() = 0
        override fun getThirdResId() = 0
        override fun isFirstFlag() = false
        override fun isSecondFlag() = false
    }

    private fun Host.step() = supportFragmentManager.findFragmentById(android.R.id.content)

    private fun Host.accept(): String? {
        shadowOf(this).clickMenuItem(R.drawable.ic_action_accept)
        shadowOf(Looper.getMainLooper()).idle()
        // The safe call keeps null when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    /**
     * Each recorded request is a pair whose second part is the body; matching the request-type tag
     * drops any other requests made meanwhile.
     */
    private fun ideas() = FakeServer.requests.map { it.second }.filter { "<request-type>submit-idea<" in it }

    @Test
    fun ideaNameAndContactGoToTheServer() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        signIn()
        FakeServer.answer = { FakeServer.xmlReply("") }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Tag "3" and the name Ivan are passed in; step 2 is expected to show that name prefilled.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, IdeaFragments.createStep1("", "Ivan"), "3").commitNow()

        // Accept on an empty idea gives the blank-message toast, and the next line still finds
        // step 1 in place.
        assertEquals(app.getString(R.string.message_blank), host.accept())
        (host.step() as IdeaFragments.IdeaFragmentStep1).binding.inputField.setText("A dark theme, please")
        host.accept()
        val step2 = (host.step() as IdeaFragments.IdeaFragmentStep2).binding
        val (name, contact) = step2.firstInput to step2.secondInput
        assertEquals("Ivan", name.text.toString())
        contact.setText("ivan@")
        assertEquals(app.getString(R.string.idea_contact_email_incorrect_title), host.accept())
        // Neither refusal sent anything to the server.
        assertEquals(emptyList<String>(), ideas())

        contact.setText("ivan@example.com")
        host.accept()
        // Sending completes asynchronously, so the loop idles the looper until the thanks toast
        // appears or 5 s pass.
        val end = System.currentTimeMillis() + 5000
        while (ShadowToast.getTextOfLatestToast() != app.getString(R.string.message_thanks) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Turns each <extra name="x">value< of the single request into a map entry, for example
        // message to "A dark theme, please".
        val sent = Regex("<extra name=\"(\\w+)\">([^<]*)<").findAll(ideas().single()).associate { it.groupValues[1] to it.groupValues[2] }
        // phone is never typed into the form; it is expected from the session that signIn sets up.
        assertEquals(listOf("A dark theme, please", "Ivan", "ivan@example.com", "79123456789"), listOf("message", "name", "email", "phone").map { sent[it] })
        assertEquals(app.getString(R.string.message_thanks), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingWhileTheIdeaIsSentEndsTheRequest() {
        signIn()
        val sent = java.util.concurrent.CountDownLatch(1)
        // The fake server blocks on the latch, so the send stays in flight until the test releases
        // it after leaving.
        FakeServer.answer = { sent.await(); FakeServer.xmlReply("") }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, IdeaFragments.createStep1("", "Ivan"), "3").commitNow()
        (host.step() as IdeaFragments.IdeaFragmentStep1).binding.inputField.setText("A dark theme, please")
        host.accept()
        (host.step() as IdeaFragments.IdeaFragmentStep2).binding.secondInput.setText("ivan@example.com")
        host.accept()

        // Back is pressed while the request is still blocked on the latch.
        host.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        sent.countDown()
        // About 2 s of idling lets the late reply arrive; step 1 must still be the fragment shown
        // afterwards.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(IdeaFragments.IdeaFragmentStep1::class.java, host.step()?.javaClass)
    }
}
