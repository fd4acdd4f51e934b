/*
 * Composable buttons drawn as a shaped, clickable box around centered text. BrandButton and
 * SimpleButton pick preset colors and a text style from their defaults objects, plus a border for
 * SimpleButton. Both add the shared full-width sizing and hand off to Button. On each
 * recomposition, Button reads the pressed state from the interaction source and resolves the
 * background, content color and border stroke from the enabled and pressed flags.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.Text
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

@Composable
fun BrandButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The caller's modifier comes first in the chain, so buttonModifier's width and height
    // modifiers follow it.
    Button(
        text = text,
        onClick = onClick,
        modifier = modifier.buttonModifier(),
        enabled = enabled,
        interactionSource = interactionSource,
        colors = BrandButtonDefaults.colors,
        textStyle = BrandButtonDefaults.textStyleBig,
    )
}

@Composable
fun SimpleButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Same wiring as BrandButton, plus a border whose stroke ButtonBorder resolves per state.
    Button(
        text = text,
        onClick = onClick,
        modifier = modifier.buttonModifier(),
        enabled = enabled,
        interactionSource = interactionSource,
        colors = SimpleButtonDefaults.colors,
        textStyle = SimpleButtonDefaults.textStyleBig,
        border = SimpleButtonDefaults.border,
    )
}

/**
 * Press feedback comes only from colors and border because indication is null. The same
 * interactionSource feeds both clickable and the pressed read, so a caller-supplied source also
 * sees presses.
 */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonColors(),
    textStyle: TextStyle = Theme.typography.BodyL500,
    shape: Shape = Theme.shapes.medium,
    border: ButtonBorder = ButtonBorder(),
) {
    // A press or release changes this state, which recomposes Button and re-resolves the three
    // values below.
    val isPressed by interactionSource.collectIsPressedAsState()
    val backgroundColor by colors.backgroundColor(enabled, isPressed)
    val contentColor by colors.contentColor(enabled, isPressed)
    val borderStroke by border.borderStroke(enabled, isPressed)
    // The clip applies to the modifiers after it. When enabled is false, clickable ignores taps
    // while keeping Role.Button.
    Box(
        modifier = modifier
            // No border stroke for the current state adds nothing to the chain
            .then(borderStroke?.let { Modifier.border(it, shape) } ?: Modifier)
            .background(backgroundColor, shape)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = contentColor,
            textAlign = TextAlign.Center,
            style = textStyle,
        )
    }
}

/**
 * fillMaxWidth fixes the width when the parent width is bounded. The 200.dp minimum matters only
 * when it is not, such as inside a horizontal scroll.
 */
internal fun Modifier.buttonModifier(): Modifier =
    fillMaxWidth()
        .defaultMinSize(minWidth = 200.dp)
        .height(48.dp)

/**
 * This only raises zero minimum constraints to 140 by 36.dp, so larger minimums or larger content
 * win.
 */
internal fun Modifier.smallButtonModifier(): Modifier =
    defaultMinSize(minWidth = 140.dp, minHeight = 36.dp)
