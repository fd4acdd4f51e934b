/*
 * Renders a tappable button whose content is centered inside a shape. The string overload wraps
 * its text in Text and passes everything else to the content overload. That overload builds a Box
 * that clips to the shape, handles clicks with the current indication and the button role, then
 * pads the content. The content reads its style from LocalTextStyle.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.button

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.LocalTextStyle
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.Text
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

/**
 * The string never gets a style directly. Text picks it up from the LocalTextStyle value that the
 * content overload provides. A caller that passes no interactionSource gets one remembered at this
 * call site.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    textStyle: TextStyle = LocalTextStyle.current,
    shape: Shape = Theme.shapes.button,
    contentPadding: PaddingValues = RadioButtonPadding.contentPadding,
) = TextButton(
    content = { Text(text = text) },
    onClick = onClick,
    modifier = modifier,
    interactionSource = interactionSource,
    textStyle = textStyle,
    shape = shape,
    contentPadding = contentPadding,
)

/**
 * Modifier order matters here. Clipping before clickable bounds the indication to the shape.
 * Padding after clickable keeps the padded area inside the touch target.
 */
@Composable
fun TextButton(
    content: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    textStyle: TextStyle = LocalTextStyle.current,
    shape: Shape = Theme.shapes.button,
    contentPadding: PaddingValues = RadioButtonPadding.contentPadding,
) = Box(
    modifier = modifier
        .clip(shape)
        .clickable(
            interactionSource = interactionSource,
            indication = LocalIndication.current,
            enabled = true,
            onClickLabel = null,
            role = Role.Button,
            onClick = onClick,
        )
        .padding(contentPadding),
    contentAlignment = Alignment.Center,
) {
    // The default textStyle is the inherited LocalTextStyle, so omitting it passes the surrounding
    // style through unchanged.
    CompositionLocalProvider(LocalTextStyle provides textStyle, content = content)
}
