/*
 * Signs in, answers the identification requests from a fake server and opens the identification
 * screen by its deep link, then works the form through its views. The server keeps the wallet at
 * the anonymous level with no applications, and the test waits until IdentificationQiwiFragment
 * sits in the R.id.phone_number container. The spinner text is set, showApplicationSent sets the
 * form up again, and a twelve-digit number typed afterwards must come back exactly as typed.
 */
package ru.mw.identification.view

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J66: after a first send the form is set up again, and the document field keeps the mask of the document that the spinner shows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class IdentificationDocumentMaskTest {

    @Test
    fun anInnKeepsItsMaskAfterTheApplicationIsSent() {
        signIn()
        // Requests are matched by the end of the encoded path; every other path gets an empty JSON
        // object, so only these three answers shape the screen.
        FakeServer.answer = {
            when {
                it.url.encodedPath.endsWith("/identifications") -> "[{\"bankAlias\":\"QIWI\",\"id\":\"79123456789\",\"level\":\"ANONYMOUS\",\"passportExpired\":false}]"
                it.url.encodedPath.endsWith("/limits") -> "[{\"bankAlias\":\"QIWI\",\"statuses\":[{\"type\":\"ANONYMOUS\",\"title\":\"Anonymous\",\"description\":[],\"limits\":[],\"features\":[]}]}]"
                it.url.encodedPath.endsWith("/identification-applications") -> "[]"
                else -> "{}"
            }
        }
        val screen = Robolectric.buildActivity(IdentificationActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://identification"))).setup().get()
        // The screen loads through the fake server after setup returns, so the fragment is polled
        // for rather than read at once.
        waitFor("the form") { screen.supportFragmentManager.findFragmentById(R.id.phone_number) is IdentificationQiwiFragment }
        val form = screen.supportFragmentManager.findFragmentById(R.id.phone_number) as IdentificationQiwiFragment
        // The document is chosen before the form is set up again, so the mask checked below must
        // come from the document still shown here.
        screen.findViewById<TextView>(R.id.additionalDocumentSpinner).text = "ИНН"
        form.showApplicationSent()
        val inn = screen.findViewById<EditText>(R.id.additionalDocument)
        inn.setText("771345678963")
        // The assert needs the text exactly as typed, so the field's mask may neither drop a digit
        // nor add a separator.
        assertEquals("771345678963", inn.text.toString())
    }
}
