package ru.mw

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.mw.qiwiwallet.networking.network.api.xml.CloseUsers.CloseUsersResponseVariables.CloseUser

/** J97: add a close user — a new number goes back raw with its trimmed nickname; a number already in the list is refused. */
@RunWith(RobolectricTestRunner::class)
class AddCloseUserTest {

    /** A bare host: AddCloseUserActivity itself names its layout by another build's id. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private fun add(phone: String, nickname: String): Host {
        val known = CloseUser().apply { setMsisdn("79161234567") }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val form = AddCloseUserActivity.AddCloseUserFragment.newInstance(null, arrayListOf(known))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        val fields = form.requireView().findViewById<ViewGroup>(R.id.field_list_container)
        listOf(phone, nickname).forEachIndexed { i, text -> editText(fields.getChildAt(i + 1))!!.setText(text) }
        form.onClick(View(host).apply { id = R.id.activity_add_close_user_add_button })
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun editText(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun newNumberGoesBackRawAndAKnownOneIsRefused() {
        val added = shadowOf(add("+7(903)555-01-02", " Mom "))
        assertEquals(Activity.RESULT_OK, added.resultCode)
        val extra = added.resultIntent.getBundleExtra("add_user_extra")!!
        assertEquals("79035550102" to "Mom", extra.getString("number") to extra.getString("nick_name"))

        val refused = add("+7(916)123-45-67", "Dad")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)
        assertEquals(refused.getString(R.string.toast_number_in_db), ShadowToast.getTextOfLatestToast())
    }
}
