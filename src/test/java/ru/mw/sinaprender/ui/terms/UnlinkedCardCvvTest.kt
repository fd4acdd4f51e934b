package ru.mw.sinaprender.ui.terms

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import ru.mw.sinaprender.model.events.userinput.CardDataEvent
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import rx.subjects.PublishSubject

/** J31: the card form's CVV, typed a digit at a time, is checked as it stands once typing pauses (two digits: an error; three: none). */
@RunWith(RobolectricTestRunner::class)
class UnlinkedCardCvvTest {

    private fun View.editTexts(): List<EditText> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).editTexts() }
            else listOfNotNull(this as? EditText)

    private fun pause() {
        Thread.sleep(700)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card form as the terms footer builds it, on screen; its input events go to [events]. */
    private fun cardOnScreen(events: PublishSubject<UserInputEvent> = PublishSubject.create()): UnlinkedCardView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.QiwiLightTheme)
        val activity = controller.setup().get()
        val inflater = LayoutInflater.from(activity)
        val card = UnlinkedCardView(activity, FieldsAdapter(), events)
        card.buildLayout(inflater.inflate(R.layout.terms_bank_card_number, null), inflater.inflate(R.layout.terms_cvc, null),
                inflater.inflate(R.layout.field_holder_edittext, null), inflater.inflate(R.layout.field_holder_switch, null))
        activity.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()
        return card
    }

    @Test
    fun aThreeDigitCvvLeavesNoError() {
        val card = cardOnScreen()
        val cvv = card.editTexts()[2]
        val layout = generateSequence(cvv.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
        "12".forEach { cvv.append(it.toString()); shadowOf(Looper.getMainLooper()).idle() }
        pause()
        assertEquals(card.context.getString(R.string.paymentFieldErrorIncorrect), layout.error?.toString())
        cvv.append("3")
        pause()
        assertNull(layout.error)
    }

    /** J31: with a valid expiry and CVV, a card number of only two groups sends no card data. */
    @Test
    fun aShortCardNumberSendsNoCardData() {
        val events = PublishSubject.create<UserInputEvent>()
        val sent = mutableListOf<CardDataEvent>()
        events.subscribe { if (it is CardDataEvent) sent.add(it) }
        val card = cardOnScreen(events)
        val (number, expiry, cvv) = card.editTexts()
        expiry.setText("12/30")
        pause()
        cvv.setText("123")
        pause()
        number.setText("1234 5678")
        pause()
        assertEquals(emptyList<CardDataEvent>(), sent)
    }
}
