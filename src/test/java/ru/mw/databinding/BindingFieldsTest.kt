/*
 * Inflates three generated view bindings and checks that each named field is bound to one specific
 * layout id. The field names differ from the ids, so the test pins that mapping down. The plain
 * Application config keeps the app's own application class out of the run.
 */
package ru.mw.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mw.R

/** Each binding field holds the view of the layout id it is named for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingFieldsTest {
    /**
     * This is a getter, so every access builds a fresh inflater from the unthemed application
     * context.
     */
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun faqQuestionIsTheTitleAndAnswerTheText() {
        val b = ExpandableFaqItemBinding.inflate(inflater)
        assertEquals(R.id.question_title, b.question.id)
        assertEquals(R.id.question_text, b.answer.id)
    }

    @Test
    fun regularPayTitleAndTextAreTheirOwnViews() {
        val b = FragmentPostpayRegularPayBinding.inflate(inflater)
        assertEquals(R.id.title, b.title.id)
        assertEquals(R.id.text, b.text.id)
    }

    @Test
    fun identificationSubmitIsTheConfirmButton() {
        val themed = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
        // Unlike the other tests, this layout is inflated through a context that carries a
        // Material Components theme, and the binding is made with bind on the inflated view.
        val b = FragmentIdentificationMainBinding.bind(LayoutInflater.from(themed).inflate(R.layout.fragment_identification_main, null), null)
        assertEquals(R.id.confirmButton, b.submitButton.id)
    }
}
