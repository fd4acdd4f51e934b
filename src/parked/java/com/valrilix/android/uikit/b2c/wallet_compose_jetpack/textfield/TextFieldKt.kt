/*
 * A Compose text input: TextField wraps BasicTextField, resolves the text colour and selection
 * colours from TextFieldColors, and hands all decoration to
 * TextFieldDefaults.TextFieldDecorationBox. TextFieldLayout tags the container, trailing icons,
 * label, text field and helping text with layout ids and passes them to a TextFieldMeasurePolicy,
 * which is rebuilt whenever animationProgress changes. The private helpers compute sizes and
 * positions. placeOutlinedLayout slides the label between the text field row and its own row by
 * progress, and placeFilledLayout handles the unlabelled case; both share placeIcons.
 * drawIndicatorBorder paints the bottom indicator line.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.textfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.WalletTheme
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Text input built on [BasicTextField] and decorated by [TextFieldDefaults.TextFieldDecorationBox].
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = WalletTheme.typography.body,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextFieldDefaults.textFieldColors()
) {
    // The text style's own color wins; the colors' text color is used only when it is unspecified
    val resolvedColor = textStyle.color.takeOrElse {
        colors.textColor(enabled).value
    }
    // Merging with a style that holds only a colour keeps every other attribute of textStyle and
    // replaces only the colour. When textStyle already had a colour, resolvedColor equals it, so
    // the merge changes nothing.
    val mergedTextStyle = textStyle.merge(TextStyle(color = resolvedColor))

    // The selection handles and highlight of BasicTextField read LocalTextSelectionColors, so
    // providing it here scopes these colours to this field alone.
    CompositionLocalProvider(LocalTextSelectionColors provides colors.selectionColors()) {
        // defaultMinSize applies MinWidth and MinHeight only where the incoming constraints set no
        // minimum of their own.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = TextFieldDefaults.MinHeight
            ),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value,
                    innerTextField,
                    enabled,
                    visualTransformation,
                    interactionSource,
                    isError,
                    label,
                    placeholder,
                    leadingIcon,
                    trailingIcon,
                    colors
                )
            }
        )
    }
}

/**
 * Lays out the container, the trailing icons, the label, the text field and the helping text
 * (or an empty spacer when there is none); positions come from [TextFieldMeasurePolicy].
 */
@Composable
fun TextFieldLayout(
    textField: @Composable () -> Unit,
    label: @Composable (() -> Unit)?,
    trailing: @Composable (() -> Unit)? = null,
    trailing2: @Composable (() -> Unit)? = null,
    container: @Composable () -> Unit,
    helpingText: @Composable (() -> Unit)?,
    animationProgress: Float
) {
    // Keying remember on animationProgress creates a new policy for each new progress value, so
    // Layout remeasures as the animation runs; an unchanged value reuses the cached instance.
    val measurePolicy = remember(animationProgress) {
        TextFieldMeasurePolicy(animationProgress)
    }
    // The trailing and label boxes are emitted only for non-null lambdas, so the measure policy
    // must treat those ids as optional; the placement helpers accept them as nullable placeables
    // for this reason.
    Layout(
        content = {
            container()
            if (trailing != null) {
                Box(
                    modifier = Modifier.layoutId("Trailing").then(TrailingIconModifier),
                    contentAlignment = Alignment.Center
                ) {
                    trailing()
                }
            }
            if (trailing2 != null) {
                Box(
                    modifier = Modifier.layoutId("Trailing2").then(TrailingIconModifier),
                    contentAlignment = Alignment.Center
                ) {
                    trailing2()
                }
            }
            if (label != null) {
                Box(modifier = Modifier.layoutId("Label")) {
                    label()
                }
            }
            Box(
                modifier = Modifier.layoutId("TextField"),
                propagateMinConstraints = true
            ) {
                textField()
            }
            Box(modifier = Modifier.layoutId("Helping")) {
                // The Helping slot is always emitted. Without helpingText, a Spacer of
                // EmptyHelpingTextHeight still reserves vertical space below the field.
                helpingText?.invoke() ?: Spacer(Modifier.height(EmptyHelpingTextHeight))
            }
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Height of the text field: the tallest of the trailing icons and the top-padded text field,
 * plus the helping text and the bottom padding, but at least the minimum height of [constraints].
 */
private fun CalculateTextFieldHeight(
    trailingHeight: Int,
    trailing2Height: Int,
    textFieldHeight: Int,
    helperHeight: Int,
    constraints: Constraints,
    density: Float
): Int {
    // Dp values become pixels by multiplying by density. The top padding is added to the text
    // field only, not to the icons.
    val topPadding = TextFieldPadding.value * density
    val bottomPadding = BottomSupportingTextPadding.value * density
    // Example with a top padding of 16px: icons of 48 and 0 and a text field of 40 give max(48,
    // 56) = 56; adding helper 20 and a bottom padding of 8 gives 84, which is raised to minHeight
    // if that is larger.
    val height = max(trailingHeight, max(trailing2Height, (topPadding + textFieldHeight).roundToInt())) +
            helperHeight + bottomPadding.roundToInt()
    return max(constraints.minHeight, height)
}

/**
 * Width of the text field: the wider of text field and label plus both trailing icons,
 * but at least the minimum width of [constraints].
 */
private fun CalculateTextFieldWidth(
    trailingWidth: Int,
    trailing2Width: Int,
    textFieldWidth: Int,
    labelWidth: Int,
    constraints: Constraints
): Int {
    // The label competes with the text field for width rather than adding to it. Example: text
    // field 200, label 120, icons 48 and 0 give 248, unless minWidth is larger.
    return max(max(textFieldWidth, labelWidth) + trailingWidth + trailing2Width, constraints.minWidth)
}

/**
 * Draws the indicator line along the bottom edge; the line is dashed when not enabled.
 */
fun Modifier.drawIndicatorBorder(
    indicatorBorder: BorderStroke,
    enabled: Boolean
): Modifier {
    val strokeWidthDp = indicatorBorder.width
    return drawWithContent {
        drawContent()

        // A hairline stroke draws no line at all, so the bottom edge stays bare.
        if (strokeWidthDp == Dp.Hairline) return@drawWithContent

        val strokeWidth = strokeWidthDp.value * density
        // Centring the stroke half its width above the bottom keeps it inside the bounds: a height
        // of 100 and a stroke of 2 give y = 99, covering 98 to 100.
        val y = size.height - strokeWidth / 2

        // The dash intervals alternate DashWidth of ink with DashGap of space, converted to
        // pixels.
        val dashEffect = when (enabled) {
            false -> PathEffect.dashPathEffect(
                floatArrayOf(
                    TextFieldDefaults.DashWidth.toPx(),
                    TextFieldDefaults.DashGap.toPx()
                )
            )
            true -> null
        }

        // The line is drawn after drawContent, so it paints over the field's content.
        drawLine(
            indicatorBorder.brush,
            Offset(0f, y),
            Offset(size.width, y),
            strokeWidth,
            pathEffect = dashEffect
        )
    }
}

/**
 * Places the trailing icons at the end, vertically centred on the text field;
 * the second one sits at the very end and the first one to its left.
 */
private fun Placeable.PlacementScope.placeIcons(
    width: Int,
    textFieldY: Int,
    textFieldPlaceable: Placeable,
    trailingPlaceable: Placeable?,
    trailing2Placeable: Placeable?
) {
    if (trailing2Placeable != null) {
        // Icons are centred on the text field's middle using integer division. Example: textFieldY
        // 10, field height 40 and icon height 24 give 10 + 20 - 12 = 18. placeRelative mirrors x
        // in right-to-left layouts, so "end" follows the layout direction.
        trailing2Placeable.placeRelative(
            width - trailing2Placeable.width,
            textFieldPlaceable.height / 2 + textFieldY - trailing2Placeable.height / 2
        )
    }
    if (trailingPlaceable != null) {
        // The first icon is shifted toward the start by the second icon's width, so the two never
        // overlap.
        trailingPlaceable.placeRelative(
            width - trailingPlaceable.width - widthOrZero(trailing2Placeable),
            textFieldY + textFieldPlaceable.height / 2 - trailingPlaceable.height / 2
        )
    }
}

/**
 * Places the children when a label is present. At [labelProgress] 0 the label is at [textFieldY],
 * at 1 it is at [labelY].
 */
private fun Placeable.PlacementScope.placeOutlinedLayout(
    width: Int,
    helpingY: Int,
    textFieldPlaceable: Placeable,
    labelPlaceable: Placeable?,
    trailingPlaceable: Placeable?,
    trailing2Placeable: Placeable?,
    containerPlaceable: Placeable,
    helpingPlaceable: Placeable?,
    labelY: Int,
    textFieldY: Int,
    labelProgress: Float
) {
    // The container uses place rather than placeRelative, so it is never mirrored. It is placed
    // first, so it draws beneath the children placed after it.
    containerPlaceable.place(IntOffset.Zero)
    placeIcons(width, textFieldY, textFieldPlaceable, trailingPlaceable, trailing2Placeable)
    if (labelPlaceable != null) {
        // The label moves linearly from textFieldY toward labelY. Example: textFieldY 30, labelY
        // 10 and progress 0.5 give 30 - round(20 × 0.5) = 20.
        labelPlaceable.placeRelative(0, textFieldY - ((textFieldY - labelY) * labelProgress).roundToInt())
    }
    // The text field stays at textFieldY whatever the progress; only the label moves.
    textFieldPlaceable.placeRelative(0, textFieldY)
    if (helpingPlaceable != null) {
        helpingPlaceable.placeRelative(0, helpingY)
    }
}

/**
 * Places the children when there is no label.
 */
private fun Placeable.PlacementScope.placeFilledLayout(
    width: Int,
    helpingY: Int,
    textFieldY: Int,
    textFieldPlaceable: Placeable,
    trailingPlaceable: Placeable?,
    trailing2Placeable: Placeable?,
    containerPlaceable: Placeable,
    helpingPlaceable: Placeable?
) {
    // Same order as the labelled case: container first, then icons, text field and helping text,
    // all starting at x = 0.
    containerPlaceable.place(IntOffset.Zero)
    placeIcons(width, textFieldY, textFieldPlaceable, trailingPlaceable, trailing2Placeable)
    textFieldPlaceable.placeRelative(0, textFieldY)
    if (helpingPlaceable != null) {
        helpingPlaceable.placeRelative(0, helpingY)
    }
}
