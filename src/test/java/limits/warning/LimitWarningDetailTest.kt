/*
 * Inflates the limit warning's body row and binds a LimitWarningDetailBody whose description
 * contains HTML bold tags. The BodyText must show the description's text with the tags rendered,
 * not printed.
 */
package limits.warning

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valrilix.kit.ui.widget.text.BodyText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.R
import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailBody

/** J18: the limit warning's detail sheet shows the description's text in its body row. */
@RunWith(RobolectricTestRunner::class)
class LimitWarningDetailTest {

    @Test
    fun theBodyRowShowsTheDescription() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // attachToRoot is false, so the parent only supplies layout params, as a RecyclerView
        // parent does when it creates a row.
        val row = LayoutInflater.from(parent.context).inflate(R.layout.limit_warning_body, parent, false)
        LimitWarningDetailBody.LimitWarningDetailBodyHolder(row, parent).bind(LimitWarningDetailBody("Осталось <b>4 700 ₽</b>"), true, null)
        assertEquals("Осталось 4 700 ₽", row.findViewById<BodyText>(R.id.body).text.toString())
    }
}
