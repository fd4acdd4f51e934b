package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

/** The wallet kit's masked field: the cursor keeps its place among the typed characters across the mask's separators. */
class MaskVisualTransformationTest {

    @Test
    fun cursorMapsBothWaysAcrossTheDateSeparator() {
        val shown = MaskVisualTransformation(MaskVisualTransformation.DATE_MASK).filter(AnnotatedString("123"))
        assertEquals("12.3", shown.text.text)
        assertEquals(4, shown.offsetMapping.originalToTransformed(3))
        assertEquals(3, shown.offsetMapping.transformedToOriginal(4))
    }
}
