/*
 * Lays out a text field from children tagged by layoutId: an optional label, two optional trailing
 * slots, helping text below, the input itself and a container behind it. Trailing2 is measured
 * first, then Trailing in the space left, then Label, then TextField with the trailing space and
 * top padding removed, then Helping in the height that remains. The measured sizes feed the width
 * and height helpers, and the container is then measured to fixed bounds. A label selects the
 * outlined placement and its absence selects the filled one; animationProgress reaches only the
 * outlined placement.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.textfield

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

/**
 * animationProgress is fixed for each instance, so a new progress value needs a new policy.
 */
internal class TextFieldMeasurePolicy(private val animationProgress: Float) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val density = this.density
        // Zero minimums let optional slots come out smaller than the parent's minimum size.
        val noIntrinsicsConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val borderAndPaddingSize = TextFieldSpecs.smallPadding.roundToPx()

        // Measured first because its result narrows the space offered to Trailing.
        val trailing2Placeable = measurables
            .firstOrNull { it.layoutId == "Trailing2" }
            ?.measure(noIntrinsicsConstraints.offset(horizontal = 0))

        val trailing2Width = placeableHeight(trailing2Placeable)

        val trailingPlaceable = measurables
            .firstOrNull { it.layoutId == "Trailing" }
            ?.measure(noIntrinsicsConstraints.offset(horizontal = -trailing2Width))
        // Negated sum so it can be passed straight in as a shrinking horizontal offset; values 24
        // and 32 give -56.
        val trailingWidth = -(trailing2Width + placeableHeight(trailingPlaceable))

        val labelPlaceable = measurables
            .firstOrNull { it.layoutId == "Label" }
            ?.measure(noIntrinsicsConstraints.offset(horizontal = trailingWidth))

        // Label height plus small padding, for example 16 + 8 = 24, or the icon size when there is
        // no label.
        val topPadding = labelPlaceable?.let { it.height + borderAndPaddingSize } ?: TextFieldSpecs.iconSize.roundToPx()

        // Keeps the parent's minimum width but drops its minimum height, then removes the trailing
        // width and top padding.
        val textFieldConstraints = constraints.copy(minHeight = 0).offset(
            trailingWidth,
            -topPadding
        )

        // first throws if no child has the "TextField" layoutId; the same holds for "Container".
        val textFieldPlaceable = measurables.first { it.layoutId == "TextField" }.measure(textFieldConstraints)

        val startPadding = TextFieldSpecs.startPadding.roundToPx()
        // Helping gets only the height left under the top padding, the text field and the start
        // padding.
        val helpingPlaceable = measurables
            .firstOrNull { it.layoutId == "Helping" }
            ?.measure(
                noIntrinsicsConstraints.offset(vertical = -(topPadding + textFieldPlaceable.height + startPadding)).copy(minHeight = 0),
            )
        val helpingWidth = placeableWidth(helpingPlaceable)

        // Overall width, from the trailing items, the text field and the label.
        val layoutWidth = measureTextFieldWidth(
            trailing = placeableHeight(trailingPlaceable),
            trailing2 = placeableHeight(trailing2Placeable),
            textField = textFieldPlaceable.width,
            label = placeableHeight(labelPlaceable),
            constraints = constraints,
        )

        val layoutHeight = measureTextFieldHeight(
            trailing = placeableWidth(trailingPlaceable),
            trailing2 = placeableWidth(trailing2Placeable),
            textField = textFieldPlaceable.height,
            helping = placeableWidth(helpingPlaceable),
            constraints = constraints,
            density = density,
        )

        // The container leaves out the helping text below it.
        val containerHeight = layoutHeight - helpingWidth - startPadding + TextFieldSpecs.endPadding.roundToPx()

        // Container should always fill the whole text field.
        val containerPlaceable = measurables.first { it.layoutId == "Container" }.measure(
            Constraints(
                layoutWidth.takeIf { it != Int.MAX_VALUE } ?: 0,
                layoutWidth,
                containerHeight.takeIf { it != Int.MAX_VALUE } ?: 0,
                containerHeight
            )
        )
        // The layout reports the full height, but placement gets the height without the helping
        // text, so the field sits above it.
        return layout(layoutWidth, layoutHeight) {
            if (labelPlaceable != null) {
                placeOutlinedTextField(
                    this,
                    layoutWidth,
                    layoutHeight - helpingWidth,
                    textFieldPlaceable,
                    labelPlaceable,
                    trailingPlaceable,
                    trailing2Placeable,
                    containerPlaceable,
                    helpingPlaceable,
                    0,
                    topPadding,
                    animationProgress,
                )
            } else {
                // The filled variant gets topPadding but no label or animation progress.
                placeFilledTextField(
                    this,
                    layoutWidth,
                    layoutHeight - helpingWidth,
                    topPadding,
                    textFieldPlaceable,
                    trailingPlaceable,
                    trailing2Placeable,
                    containerPlaceable,
                    helpingPlaceable,
                )
            }
        }
    }
}
