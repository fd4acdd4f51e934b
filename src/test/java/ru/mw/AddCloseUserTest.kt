/*
 * Exercises AddCloseUserActivity, which receives the already known close users through
 * EXTRA_CLOSE_USERS. The add helper always opens it with one known number, types a phone and a
 * nickname into the field list's second and third children, presses add and drains the main
 * looper. A new formatted phone must come back in the add_user_extra bundle as digits only, with a
 * trimmed nickname and RESULT_OK. The known number, typed in another format, must give
 * RESULT_CANCELED and the toast_number_in_db toast. A second test checks that setting a second
 * formatted number replaces the first.
 */
package ru.mw

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.mw.qiwiwallet.networking.network.api.xml.CloseUsers.CloseUsersResponseVariables.CloseUser

/** J97: add a close user — a new number goes back raw with its trimmed nickname; a number already in the list is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class AddCloseUserTest {

    /**
     * FakeServer answers every request with an empty JSON object, so any call the screen makes
     * returns no data.
     */
    private fun open(known: ArrayList<CloseUser>): AddCloseUserActivity {
        signIn()
        FakeServer.answer = { "{}" }
        val intent = Intent(RuntimeEnvironment.getApplication(), AddCloseUserActivity::class.java)
                .putExtra(AddCloseUserActivity.EXTRA_CLOSE_USERS, known)
        return Robolectric.buildActivity(AddCloseUserActivity::class.java, intent).setup().get()
    }

    private fun add(phone: String, nickname: String): AddCloseUserActivity {
        val screen = open(arrayListOf(CloseUser().apply { setMsisdn("79161234567") }))
        val fields = screen.findViewById<ViewGroup>(R.id.field_list_container)
        // i + 1 skips the container's first child; each following child gets the text in the first
        // EditText found inside it.
        listOf(phone, nickname).forEachIndexed { i, text -> editText(fields.getChildAt(i + 1))!!.setText(text) }
        screen.findViewById<View>(R.id.activity_add_close_user_add_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Returns the view itself if it is an EditText, otherwise the first EditText found depth-first
     * among its children, or null if there is none.
     */
    private fun editText(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun newNumberGoesBackRawAndAKnownOneIsRefused() {
        val added = shadowOf(add("+7(903)555-01-02", " Mom "))
        assertEquals(Activity.RESULT_OK, added.resultCode)
        val extra = added.resultIntent.getBundleExtra("add_user_extra")!!
        assertEquals("79035550102" to "Mom", extra.getString("number") to extra.getString("nick_name"))

        // +7(916)123-45-67 has the same digits as the known 79161234567, so the refusal depends on
        // comparing digits rather than the typed form.
        val refused = add("+7(916)123-45-67", "Dad")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)
        assertEquals(refused.getString(R.string.toast_number_in_db), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFormattedNumberPastedOverTheTypedOneIsKept() {
        val screen = open(arrayListOf())
        val phone = editText(screen.findViewById<ViewGroup>(R.id.field_list_container).getChildAt(1))!!
        phone.setText("+7(903)555-01-02")
        phone.setText("+7(916)123-45-67")
        assertEquals("+7(916)123-45-67", phone.text.toString())
    }
}
