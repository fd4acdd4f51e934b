/*
 * Supplies one shared PaddingValues for radio button content: 12 dp left and right, 8 dp top and
 * bottom.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object RadioButtonPadding {
    private val HorizontalPadding = 12.dp
    private val VerticalPadding = 8.dp
    /**
     * Built once on first use of the object, so every caller gets the same instance.
     */
    private val ContentPadding: PaddingValues = PaddingValues(
        horizontal = HorizontalPadding, vertical = VerticalPadding
    )

    fun getContentPadding() = ContentPadding
}
