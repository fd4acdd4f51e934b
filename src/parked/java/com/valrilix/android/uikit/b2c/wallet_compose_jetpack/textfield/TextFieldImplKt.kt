/*
 * Builds the decoration around a text field's inner input, picking a focused, empty or filled
 * state, wrapping the optional label and placeholder in color and text style, and passing all
 * slots plus the label progress to TextFieldLayout. The transition scope supplies the progress and
 * label color that drive the label's style. Decoration provides content color and an optional text
 * style to a slot, and the two size helpers read measured sizes of optional placeables.
 */
@file:JvmName("TextFieldImplKt")

package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.textfield

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.lerp

import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.LocalContentColor
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.ProvideTextStyle
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.WalletTheme

@Composable
internal fun CommonDecorationBox(
    value: String,
    innerTextField: @Composable () -> Unit,
    visualTransformation: VisualTransformation,
    label: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    enabled: Boolean = false,
    interactionSource: InteractionSource,
    colors: TextFieldColors,
    container: @Composable () -> Unit
) {
    // Keyed on value and visualTransformation, so the filter reruns only when either changes;
    // emptiness is judged on the transformed text, not the raw value.
    val transformedText = remember(value, visualTransformation) {
        visualTransformation.filter(AnnotatedString(value))
    }.text.text
    // Focus takes priority over emptiness, so a focused field with empty text is still Focused.
    val textFieldState = if (interactionSource.collectIsFocusedAsState().value) {
        TextFieldState.Focused
    } else {
        if (transformedText.isEmpty()) {
            TextFieldState.UnfocusedEmpty
        } else {
            TextFieldState.UnfocusedNotEmpty
        }
    }
    // The color comes from colors.labelColor for the interaction source, regardless of the state
    // argument.
    val labelContentColor: @Composable (TextFieldState) -> Color = {
        colors.labelColor(interactionSource).value
    }

    // labelProgress moves the label between its large and small text style
    TextFieldTransitionScope.Transitions(textFieldState, labelContentColor) { labelProgress, labelColor ->
        val decoratedLabel: @Composable (() -> Unit)? = label?.let {
            @Composable {
                // With progress 0 this yields the body style, with 1 the caption style, and values
                // between blend the two.
                val labelTextStyle = lerp(
                    WalletTheme.typography.body,
                    WalletTheme.typography.caption,
                    labelProgress
                )
                Decoration(labelColor, labelTextStyle, it)
            }
        }

        val placeholderColor = colors.placeholderColor(enabled).value
        // Enabled placeholders use the input style and disabled ones the caption style.
        val placeholderTextStyle by rememberUpdatedState(
            if (enabled) {
                WalletTheme.typography.input
            } else {
                WalletTheme.typography.caption
            }
        )
        val decoratedPlaceholder: @Composable (() -> Unit)? = placeholder?.let {
            @Composable {
                Decoration(placeholderColor, placeholderTextStyle, it)
            }
        }

        val containerBoxContent: @Composable () -> Unit = @Composable {
            // Tagged with the layout id "Container"; propagateMinConstraints passes the box's
            // minimum constraints on to container, so it is at least as large as the box.
            Box(Modifier.layoutId("Container"), propagateMinConstraints = true) {
                container()
            }
        }

        // A null label or placeholder reaches the layout as null rather than as an empty slot.
        TextFieldLayout(
            innerTextField,
            decoratedLabel,
            leadingIcon,
            trailingIcon,
            containerBoxContent,
            decoratedPlaceholder,
            labelProgress
        )
    }
}

@Composable
internal fun Decoration(
    contentColor: Color,
    textStyle: TextStyle? = null,
    content: @Composable () -> Unit
) {
    val decoration: @Composable () -> Unit = @Composable {
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            content = content
        )
    }
    // With no text style only the content color is provided, and the surrounding text style stays
    // in effect.
    if (textStyle != null) ProvideTextStyle(textStyle, decoration) else decoration()
}

/**
 * A missing placeable counts as 0, so absent slots add nothing when sizes are summed or compared.
 */
internal fun placeableWidth(placeable: Placeable?) =
    placeable?.measuredWidth ?: 0

internal fun placeableHeight(placeable: Placeable?) =
    placeable?.measuredHeight ?: 0
