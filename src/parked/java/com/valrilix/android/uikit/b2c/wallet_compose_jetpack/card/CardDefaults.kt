package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.WalletThemeAccess
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.surfaceColorAtElevation

/**
 * Contains the default values used by [Card].
 */
object CardDefaults {
    /**
     * Creates a [CardElevation] for a [Card].
     *
     * @param defaultElevation the elevation used when the [Card] has no other
     * [Interaction]s.
     * @param pressedElevation the elevation used when the [Card] is pressed.
     * @param focusedElevation the elevation used when the [Card] is focused.
     * @param hoveredElevation the elevation used when the [Card] is hovered.
     * @param draggedElevation the elevation used when the [Card] is dragged.
     * @param disabledElevation the elevation used when the [Card] is not enabled.
     */
    @Composable
    fun cardElevation(
        defaultElevation: Dp = 0.dp,
        pressedElevation: Dp = 0.dp,
        focusedElevation: Dp = 0.dp,
        hoveredElevation: Dp = 0.dp,
        draggedElevation: Dp = 0.dp,
        disabledElevation: Dp = 0.dp
    ): CardElevation = CardElevation(
        defaultElevation = defaultElevation,
        pressedElevation = pressedElevation,
        focusedElevation = focusedElevation,
        hoveredElevation = hoveredElevation,
        draggedElevation = draggedElevation,
        disabledElevation = disabledElevation
    )

    /**
     * Creates a [CardElevation] with the default elevations of an elevated card.
     *
     * @param defaultElevation the elevation used when the [Card] has no other
     * [Interaction]s.
     * @param pressedElevation the elevation used when the [Card] is pressed.
     * @param focusedElevation the elevation used when the [Card] is focused.
     * @param hoveredElevation the elevation used when the [Card] is hovered.
     * @param draggedElevation the elevation used when the [Card] is dragged.
     * @param disabledElevation the elevation used when the [Card] is not enabled.
     */
    @Composable
    fun elevatedCardElevation(
        defaultElevation: Dp = ElevationTokens.defaultElevation,
        pressedElevation: Dp = ElevationTokens.pressedElevation,
        focusedElevation: Dp = ElevationTokens.focusedElevation,
        hoveredElevation: Dp = ElevationTokens.hoveredElevation,
        draggedElevation: Dp = ElevationTokens.draggedElevation,
        disabledElevation: Dp = ElevationTokens.disabledElevation
    ): CardElevation = CardElevation(
        defaultElevation = defaultElevation,
        pressedElevation = pressedElevation,
        focusedElevation = focusedElevation,
        hoveredElevation = hoveredElevation,
        draggedElevation = draggedElevation,
        disabledElevation = disabledElevation
    )

    /**
     * Creates a [CardColors] that represents the default container and content colors used in a
     * [Card].
     *
     * @param containerColor the container color of this [Card].
     * @param contentColor the content color of this [Card]
     * @param disabledContainerColor the container color that will be used when the [Card] is not
     * enabled.
     * @param disabledContentColor the content color that will be used when the [Card] is not
     * enabled.
     */
    @Composable
    fun cardColors(
        containerColor: Color = WalletThemeAccess.colors.surface,
        contentColor: Color = WalletThemeAccess.colors.onSurface,
        disabledContainerColor: Color = WalletThemeAccess.colors.surface
            .copy(alpha = 0.38f)
            .compositeOver(surfaceColorAtElevation(WalletThemeAccess.colors, 0.dp)),
        disabledContentColor: Color = WalletThemeAccess.colors.onSurfaceVariant.copy(
            alpha =
            0.38f
        ),
    ): CardColors = CardColors(
        enabledContainerColor = containerColor,
        enabledContentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * Represents the default [Shape] for a [Card].
     */
    val shape: Shape
        /**
         * This is a composable getter rather than a stored value because the shape is read from
         * WalletThemeAccess during composition. Each read returns the medium shape of the theme in
         * scope at that point, so it follows theme changes. It cannot be read outside a
         * composable.
         */
        @Composable
        get() = WalletThemeAccess.shapes.medium

    /**
     * Represents the default [Shape] for an elevated card.
     */
    val elevatedShape: Shape
        /**
         * This resolves to the same medium theme shape as shape. It is still a separate property,
         * so the elevated card's default shape can change without affecting the plain card. Like
         * shape, it is read from the theme on each access and needs a composable context.
         */
        @Composable
        get() = WalletThemeAccess.shapes.medium

    /**
     * Creates a [CardColors] that represents the default container and content colors used in
     * an elevated card.
     */
    @Composable
    fun elevatedCardColors(
        containerColor: Color = WalletThemeAccess.colors.surface,
        contentColor: Color = WalletThemeAccess.colors.onSurface,
        disabledContainerColor: Color = WalletThemeAccess.colors.surface
            .copy(alpha = 0.38f)
            .compositeOver(surfaceColorAtElevation(WalletThemeAccess.colors, ElevationTokens.disabledElevation)),
        disabledContentColor: Color = contentColor
            .copy(alpha = 0.38f)
    ) = CardColors(
        enabledContainerColor = containerColor,
        enabledContentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )
}
