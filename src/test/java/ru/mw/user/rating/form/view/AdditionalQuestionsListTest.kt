package ru.mw.user.rating.form.view

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.payment.fragments.waitFor
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.signIn
import st.R

/** J89: the additional questions' list shows the rows that arrive after its first layout (its fixed-size list stayed 0 high in a wrap_content slot). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class AdditionalQuestionsListTest {

    @Test
    fun questionsThatArriveLaterAreShown() {
        signIn()
        val screen = Robolectric.buildActivity(UserRatingActivity::class.java).setup().get()
        val additional = UserRatingAdditionalFragment()
        screen.supportFragmentManager.beginTransaction().add(R.id.userRatingFormRoot, additional).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val answers = listOf(UserRatingAnswer(31, "Salary", null, false, false), UserRatingAnswer(32, "Savings", null, false, false))
        val list = additional.requireView().findViewById<RecyclerView>(R.id.additionalQuestionId)
        // The screen's own first state (no questions) may land after the rows are set: they are set again until one shows.
        waitFor("the question's row") {
            additional.flexAdapter.setItems(listOf(UserRatingAdditionalFragment.QuestionItem(UserRatingQuestion(3, "Where does the money come from?", ratingAnswers = answers))))
            shadowOf(Looper.getMainLooper()).idle()
            list.childCount == 1
        }
        assertEquals("Where does the money come from?", list.getChildAt(0).findViewById<TextView>(R.id.additionalItemHeader).text.toString())
        assertEquals(2, list.getChildAt(0).findViewById<RecyclerView>(R.id.additionalAnswerList).childCount)
    }

    @Test
    fun firstScreenIsNotOnTheBackStack() {
        signIn()
        val screen = Robolectric.buildActivity(UserRatingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, screen.supportFragmentManager.backStackEntryCount) // back leaves the screen instead of emptying it
    }
}
