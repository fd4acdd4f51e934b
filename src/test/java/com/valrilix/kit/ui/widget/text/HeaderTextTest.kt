/*
 * Builds HeaderText from a Robolectric attribute set with header style 3 and optional weight and
 * colour attributes. It compares the resulting typeface by identity with TypefaceCache's medium
 * and bold faces, which works only if the cache hands back the same Typeface object for a face.
 */
package com.valrilix.kit.ui.widget.text

import org.robolectric.RuntimeEnvironment
import com.valrilix.kit.ui.widget.core.TypefaceCache
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The kit's fourth header level takes its font weight from the layout's weight: medium for 1, bold otherwise; its colour does not count. */
@RunWith(RobolectricTestRunner::class)
class HeaderTextTest {

    private fun header(weight: String?, color: String?): HeaderText {
        val attrs = Robolectric.buildAttributeSet().addAttribute(uikit.R.attr.qiwiHeaderStyle, "3")
        // A null argument leaves the attribute out entirely. With a colour set and no weight, the
        // header must still come out bold.
        weight?.let { attrs.addAttribute(uikit.R.attr.qiwiTextWeight, it) }
        color?.let { attrs.addAttribute(uikit.R.attr.qiwiTextColor, it) }
        return HeaderText(RuntimeEnvironment.getApplication(), attrs.build())
    }

    @Test
    fun fourthLevelTakesItsWeightNotItsColour() {
        val context = RuntimeEnvironment.getApplication()
        assertSame(TypefaceCache.getTypeface(context, TypefaceCache.FontFace.NEW_ROBOTO_MEDIUM), header("1", null).typeface)
        assertSame(TypefaceCache.getTypeface(context, TypefaceCache.FontFace.NEW_ROBOTO_BOLD), header(null, "gray2").typeface)
    }
}
