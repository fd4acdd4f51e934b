package ru.mw.widget

import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The clearable text field: only a tap on its shown clear icon empties it. */
@RunWith(RobolectricTestRunner::class)
class ClearableEditTextLightTest {

    @Test
    fun aTapAtTheRightEdgeOfAnUnfocusedFieldKeepsItsText() {
        val field = ClearableEditTextLight(RuntimeEnvironment.getApplication())
        field.setText("1500")
        field.layout(0, 0, 500, 100)
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 495f, 50f, 0))
        assertEquals("1500", field.text.toString())
    }
}
