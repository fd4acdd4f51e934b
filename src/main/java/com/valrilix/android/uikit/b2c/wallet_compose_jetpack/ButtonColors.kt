/*
 * Holds background and content colors for the enabled, pressed and disabled states of a button and
 * picks the ones to draw from two flags, returning each as State. The constructor is internal, so
 * code outside the module cannot call it directly; BrandButtonDefaults.colors builds one.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

// Дизайн системных сущностей хранит цвет в payload (enabled/pressed/disabled) -> класс, в котором
// эти цвета будут храниться, и сами payload
@Stable
class ButtonColors internal constructor(
    private val enabledBackground: Color = Color.Unspecified,
    private val enabledContent: Color = Color.Unspecified,
    private val pressedBackground: Color = Color.Unspecified,
    private val pressedContent: Color = Color.Unspecified,
    private val disabledBackground: Color = Color.Unspecified,
    private val disabledContent: Color = Color.Unspecified
) {

    // в зависимости от режима (enabled / pressed / disabled) получаем нужный цвет

    @Composable
    fun backgroundColor(enabled: Boolean, pressed: Boolean): State<Color> {
        // rememberUpdatedState keeps one State object across recompositions and updates its value,
        // so readers see the new color when a flag changes.
        return rememberUpdatedState(
            when {
                enabled && pressed -> pressedBackground
                enabled -> enabledBackground
                else -> disabledBackground
            }
        )
    }

    @Composable
    fun contentColor(enabled: Boolean, pressed: Boolean): State<Color> {
        return rememberUpdatedState(
            when {
                // Same precedence as backgroundColor: disabled wins over pressed.
                enabled && pressed -> pressedContent
                enabled -> enabledContent
                else -> disabledContent
            }
        )
    }
}
