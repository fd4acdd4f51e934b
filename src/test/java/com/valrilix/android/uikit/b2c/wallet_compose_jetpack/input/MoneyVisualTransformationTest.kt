package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

/** The wallet kit's money field: the cursor keeps its place among the digits across the prefix and the thousands separators. */
class MoneyVisualTransformationTest {

    @Test
    fun cursorMapsBothWaysAcrossPrefixAndSeparators() {
        val shown = MoneyVisualTransformation(' ', '.', "$", "").filter(AnnotatedString("1234567.8"))
        assertEquals("$1 234 567.8", shown.text.text)
        // after "12" typed, and at the end
        assertEquals(4, shown.offsetMapping.originalToTransformed(2))
        assertEquals(12, shown.offsetMapping.originalToTransformed(9))
        assertEquals(2, shown.offsetMapping.transformedToOriginal(4))
        assertEquals(9, shown.offsetMapping.transformedToOriginal(12))
    }
}
