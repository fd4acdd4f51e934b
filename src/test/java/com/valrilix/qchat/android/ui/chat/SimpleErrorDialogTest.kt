package com.valrilix.qchat.android.ui.chat

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.R

/** J101: the chat's error dialog stays, with its words, when the screen turns. */
@RunWith(RobolectricTestRunner::class)
class SimpleErrorDialogTest {

    /** Carries the app's theme again when it is made anew, as a declared activity does. */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_QIWI)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun errorOutlivesARotation() {
        val controller = Robolectric.buildActivity(Host::class.java)
        SimpleErrorDialog.show("Ошибка", "Нет связи", controller.setup().get().supportFragmentManager, "error")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        val dialog = (controller.get().supportFragmentManager.findFragmentByTag("error") as DialogFragment).dialog!!
        assertEquals("Нет связи", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
