/*
 * Checks under Robolectric that a GiftCardSwitchHolder, inflated from its layout and bound with a
 * TextValueField, shows the field's title and posts exactly one InputRequestEvent to the
 * subscriber it was given when that title is tapped.
 */
package ru.mw.sinaprender.ui.viewholder

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import rx.observers.TestSubscriber

/** J82: the transfer form's greeting-card switch, bound as the form's adapter binds it (bindItem), shows its title and turns the card on. */
@RunWith(RobolectricTestRunner::class)
class GiftCardSwitchHolderTest {

    @Test
    fun theSwitchBoundByTheAdapterShowsItsTitleAndPostsTheCardOn() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        // Records every event the holder posts, so the tap's result can be read back afterwards.
        val posted = TestSubscriber<UserInputEvent>()
        val view = LayoutInflater.from(context).inflate(R.layout.field_holder_switch_giftcard, parent, false)
        val holder = GiftCardSwitchHolder(view, parent, null, posted)

        holder.bindItem(TextValueField("on_client_giftcard_switch", "Открытка", "0", "1", "0"), false)
        // Runs whatever the bind posted to the main looper before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        assertEquals("Открытка", title.text.toString())

        title.performClick()
        // single() fails if the tap posted no event or more than one.
        val event = posted.onNextEvents.single() as InputRequestEvent
        // The test expects the field's name as title and "1" as hint.
        assertEquals(listOf("on_client_giftcard_switch", "1"), listOf(event.title, event.hint))
    }
}
