package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Represents the container and content colors used in a card in different states.
 *
 * - See [CardDefaults.cardColors] for the default card colors.
 * - See [CardDefaults.elevatedCardColors] for the default elevated card colors.
 *
 * @param enabledContainerColor the card's container color.
 * @param enabledContentColor the preferred color for content inside this card.
 * @param disabledContainerColor the card's container color when this card is not enabled.
 * @param disabledContentColor the preferred content color when this card is not enabled.
 */
@Immutable
class CardColors internal constructor(
    /** Card's container color */
    val enabledContainerColor: Color,
    /** Content color intended to be used with [enabledContainerColor] */
    val enabledContentColor: Color,
    /** Card's disabled container color */
    val disabledContainerColor: Color,
    /** Content color to be used with [disabledContainerColor] */
    val disabledContentColor: Color
) {
    /**
     * Represents the container color for this card, depending on [enabled].
     *
     * @param enabled whether the card is enabled
     */
    @Composable
    internal fun containerColor(enabled: Boolean): Color {
        // The disabled state returns disabledContainerColor as is, with no blending here, so any
        // alpha must already be part of that value.
        return if (enabled) enabledContainerColor else disabledContainerColor
    }

    /**
     * Represents the content color for this card, depending on [enabled].
     *
     * @param enabled whether the card is enabled
     */
    @Composable
    internal fun contentColor(enabled: Boolean): Color {
        // The content color follows the same enabled flag as the container color, so content and
        // container always come from the same enabled or disabled pair.
        return if (enabled) enabledContentColor else disabledContentColor
    }

    /**
     * Equality is decided by the four colors, not by identity, so a new instance built with the
     * same colors equals the previous one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardColors) return false
        if (enabledContainerColor != other.enabledContainerColor) return false
        if (enabledContentColor != other.enabledContentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false
        return true
    }

    /**
     * Hashes the same four colors that equals compares, so equal instances hash alike. Multiplying
     * by 31 makes the order count, so swapping the enabled and disabled container colors usually
     * changes the hash.
     */
    override fun hashCode(): Int {
        var result = enabledContainerColor.hashCode()
        result = 31 * result + enabledContentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
