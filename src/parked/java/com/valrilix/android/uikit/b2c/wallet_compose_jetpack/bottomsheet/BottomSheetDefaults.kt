/*
 * Supplies default sizes, shapes, colours, insets and the drag-handle composable for a wallet
 * bottom sheet. Colour and shape values are composable getters, so they resolve from the current
 * wallet theme each time they are read inside composition. DragHandle draws a themed surface with
 * vertical padding around an empty box sized to the handle dimensions.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.WalletSurface
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Palette
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.WalletThemeAccess
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.toolbar.toolbarInsets

@Stable
object BottomSheetDefaults {

    /**
     * DragHandle's own size defaults come from DockedHandleWidth and DockedHandleHeight, not from
     * these two values.
     */
    val DragHandleWidth = SheetDragHandleWidth
    val DragHandleHeight = 56.dp

    /**
     *  Draws the drag handle of a sheet
     *  @param modifier Modifier to be applied to the composable handle
     *  @param width Width of the handle
     *  @param height Height of the handle
     *  @param shape Shape of the handle
     *  @param color Color of the handle
     */
    @Composable
    fun DragHandle(
        modifier: Modifier = Modifier,
        width: Dp = DockedHandleWidth,
        height: Dp = DockedHandleHeight,
        shape: Shape = WalletThemeAccess.shapes.handle,
        color: Color = WalletThemeAccess.colors.handle,
    ) {
        // Caller modifiers come first, then the vertical padding and an accessibility description;
        // the inner Box alone sets the handle's width and height.
        WalletSurface(
            color = color,
            modifier =
                modifier
                    .padding(vertical = DragHandleVerticalPadding)
                    .semantics { contentDescription = "SheetDefaults" },
            shape = shape,
            content = { Box(Modifier.size(width = width, height = height)) }
        )
    }

    val ContainerColor
        @Composable
        @JvmName("getContainerColor")
        get() = WalletThemeAccess.colors.container

    /**
     * Only the top two corners are rounded, 16 dp each; bottom corners stay square.
     */
    val ExpandedShape: Shape
        @Composable
        @JvmName("getExpandedShape")
        get() =
            RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
            )

    /**
     * Reuses the theme's handle shape, the same one the default DragHandle uses.
     */
    val HiddenShape: Shape
        @Composable
        @JvmName("getHiddenShape")
        get() = WalletThemeAccess.shapes.handle

    val ScrimColor
        @Composable
        @JvmName("getScrimColor")
        get() = Palette.getGreen2()

    /**
     * Keeps only the top and bottom sides of the toolbar insets, dropping any left and right
     * insets.
     */
    val windowInsets: WindowInsets
        @Composable
        @JvmName("getWindowInsets")
        get() = WindowInsets.toolbarInsets.only(WindowInsetsSides.Vertical)
}
