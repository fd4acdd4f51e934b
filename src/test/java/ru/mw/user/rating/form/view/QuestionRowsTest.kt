/*
 * Checks that the questionnaire's holder factories run the binder lambda they are built with. Each
 * factory creates a holder over a plain view, the holder is bound with an item, and each lambda
 * appends its item's title to a shared list. The order of the titles proves both binders ran.
 */
package ru.mw.user.rating.form.view

import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.utils.ui.adapters.ViewHolder

/** J89: the questionnaire's rows are bound by the screen's own binders (the rows stayed blank: each factory handed its binding its own no-op binder). */
@RunWith(RobolectricTestRunner::class)
class QuestionRowsTest {

    /**
     * Robolectric's application, used to build the throwaway row and parent views.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val answer = UserRatingAnswer(12, "No cryptocurrency", null, false, false)

    /**
     * Casts the holder to its item type so the item can be bound; bind is called with true and a
     * null third argument.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> bind(holder: ViewHolder<*>, item: T) = (holder as ViewHolder<T>).bind(item, true, null)

    @Test
    fun questionAndAnswerRowsRunTheScreensBinders() {
        // Titles appended by the binder lambdas, in the order they ran.
        val bound = mutableListOf<String?>()
        val question = UserRatingQuestion(1, "Are your operations linked with exchanging cryptocurrency?", ratingAnswers = listOf(answer))
        // The factory gets a plain View as its row, so what is checked is the binder being called,
        // not the layout's content.
        bind(QuestionHolderFactory { _, item -> bound += item.question.title }.createHolder(View(context), FrameLayout(context)),
                UserRatingCriticalFragment.QuestionItem(question))
        bind(AnswerHolderFactory { _, item -> bound += item.answer.title }.createHolder(View(context), FrameLayout(context)),
                UserRatingCriticalFragment.UserRatingAnswerDiffable(answer))
        // Both lambdas ran once, question first, each seeing the item it was bound with.
        assertEquals(listOf(question.title, "No cryptocurrency"), bound)
    }
}
