package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.textfield

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.LocalContentColor
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.icon.BitmapIcon
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.icon.PainterIcon
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.icon.VectorIcon

/**
 * Default size for an icon on TextField.
 */
private val iconSize: Dp = 24.dp

/**
 * Provides [interactionSource] as the local indication for [content].
 */
@Composable
private fun SetupIndication(
        interactionSource: Indication,
        content: @Composable () -> Unit,
) {
    // Despite its name, interactionSource is an Indication. Content that falls back to
    // LocalIndication, such as a clickable with no explicit indication, shows this one instead of
    // the enclosing default.
    CompositionLocalProvider(LocalIndication provides interactionSource) {
        content()
    }
}

/**
 * A text field icon drawn from an [ImageVector] at the default text field icon size.
 *
 * @param imageVector icon drawable
 * @param modifier [Modifier] that will be applied to the icon
 * @param contentDescription text used by accessibility services to describe what this image
 * represents. This should always be provided unless this icon is used for decorative purposes,
 * and does not represent a meaningful action that a user can take.
 * @param tint tint to be applied to the [imageVector]
 * @param interactionSource indication provided to the icon, an unbounded ripple by default
 */
@Composable
fun VectorTextFieldIcon(
        imageVector: ImageVector,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
        tint: Color = LocalContentColor.current,
        interactionSource: Indication = rememberRipple(bounded = false)
) {
    // The default ripple is unbounded, so it is not clipped to the 24dp icon bounds and can spread
    // past them.
    SetupIndication(
            interactionSource = interactionSource,
            content = {
                VectorIcon(
                        imageVector,
                        contentDescription,
                        modifier.iconSizeModifier(),
                        tint
                )
            }
    )
}

/**
 * A text field icon drawn from an [ImageBitmap] at the default text field icon size.
 *
 * @param bitmap icon drawable for a bitmap
 * @param modifier [Modifier] that will be applied to the icon
 * @param contentDescription text used by accessibility services to describe what this image
 * represents. This should always be provided unless this icon is used for decorative purposes,
 * and does not represent a meaningful action that a user can take.
 * @param tint tint to be applied to the [bitmap]
 * @param interactionSource indication provided to the icon, an unbounded ripple by default
 */
@Composable
fun BitmapTextFieldIcon(
        bitmap: ImageBitmap,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
        tint: Color = LocalContentColor.current,
        interactionSource: Indication = rememberRipple(bounded = false),
) {
    // The indication and sizing match VectorTextFieldIcon; only the image source differs.
    SetupIndication(
            interactionSource = interactionSource,
            content = {
                BitmapIcon(
                        bitmap,
                        contentDescription,
                        modifier.iconSizeModifier(),
                        tint
                )
            }
    )
}

/**
 * A text field icon drawn from a [Painter] at the default text field icon size.
 *
 * @param painter icon drawable for a painter
 * @param modifier [Modifier] that will be applied to the icon
 * @param contentDescription text used by accessibility services to describe what this image
 * represents. This should always be provided unless this icon is used for decorative purposes,
 * and does not represent a meaningful action that a user can take.
 * @param tint tint to be applied to the [painter]
 * @param interactionSource indication provided to the icon, an unbounded ripple by default
 */
@Composable
fun PainterTextFieldIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
        tint: Color = LocalContentColor.current,
        interactionSource: Indication = rememberRipple(bounded = false),
) {
    // The indication and sizing match VectorTextFieldIcon; only the image source differs.
    SetupIndication(
            interactionSource = interactionSource,
            content = {
                PainterIcon(
                        painter,
                        contentDescription,
                        modifier.iconSizeModifier(),
                        tint
                )
            }
    )
}

/**
 * Every text field icon variant passes through this, so all three render at iconSize unless the
 * caller's modifier sets a size first.
 */
private fun Modifier.iconSizeModifier(): Modifier {
    // The size is appended after the caller's modifier, so a size already set by the caller is
    // applied first and wins: size(16.dp) passed in keeps the icon at 16dp, not 24dp.
    return this.then(Modifier.size(iconSize))
}
