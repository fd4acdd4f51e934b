/*
 * Puts a LinkedCardView on a themed activity, finds the CVC field and the TextInputLayout around
 * it, and calls validate after each text change. A two-digit value must show the incorrect-field
 * error, and a three-digit value must leave no error.
 */
package ru.mw.sinaprender.ui.terms

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import rx.subjects.PublishSubject

/** J31: the linked card's CVC shows its error on the pay check only when it is invalid (it showed under a valid one too). */
@RunWith(RobolectricTestRunner::class)
class LinkedCardCvcTest {

    @Test
    fun onlyAnInvalidCvcShowsAnError() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.QiwiLightTheme)
        val activity = controller.setup().get()
        val card = LinkedCardView(activity, PublishSubject.create<UserInputEvent>(), FieldsAdapter())
        activity.setContentView(card)
        val cvc = card.findViewById<EditText>(R.id.value)
        // Walks up the parents to the nearest TextInputLayout, which holds the error text.
        val layout = generateSequence(cvc.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
        cvc.setText("45")
        // Idling the main looper runs the work queued by the text change before validate checks
        // the field.
        shadowOf(Looper.getMainLooper()).idle()
        card.validate()
        assertEquals(activity.getString(R.string.paymentFieldErrorIncorrect), layout.error?.toString())
        cvc.setText("456")
        shadowOf(Looper.getMainLooper()).idle()
        card.validate()
        // The same layout must clear its error once the value is valid; a stale error would fail
        // here.
        assertNull(layout.error)
    }
}
