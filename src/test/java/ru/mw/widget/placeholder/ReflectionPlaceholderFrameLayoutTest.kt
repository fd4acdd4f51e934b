/*
 * Lays out the reflection placeholder with one child at zero height and draws it onto a small
 * bitmap. The test passes as long as drawing throws nothing.
 */
package ru.mw.widget.placeholder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The loading placeholder that draws its children through a moving gradient. */
@RunWith(RobolectricTestRunner::class)
class ReflectionPlaceholderFrameLayoutTest {

    @Test
    fun aPlaceholderLaidOutWithNoHeightIsDrawnWithoutCrashing() {
        val app = RuntimeEnvironment.getApplication()
        val placeholder = ReflectionPlaceholderFrameLayout(app)
        placeholder.addView(View(app))
        // Exactly 200 wide and exactly 0 high.
        placeholder.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY))
        placeholder.layout(0, 0, 200, 0)
        // The canvas is taller than the view, so only the view's own zero height is tested.
        placeholder.draw(Canvas(Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888)))
    }
}
