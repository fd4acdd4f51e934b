package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.switch_

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text.Text
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Palette
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

/**
 * Стандартные тумблеры переключения состояний
 *
 * Пример:
 *
 *     var isChecked by remember { mutableStateOf(true) }
 *
 *     Row(
 *         modifier = Modifier.padding(horizontal = 24.dp),
 *         verticalAlignment = Alignment.CenterVertically
 *     ) {
 *         Switch(
 *             checked = isChecked,
 *             onCheckChanged = { isChecked = !isChecked },
 *         )
 *         Text(
 *             text = if (isChecked) "Is Checked" else "Is Not Checked",
 *             style = Typography().body1.copy(Color.White),
 *         )
 *     }
 *
 * @param checked установленное состояние
 * @param onCheckChanged коллбэк смены состояния
 * @param modifier [Modifier] элемента
 * @param colors [SwitchColors] цвета тумблера
 * @param enabled флаг активности элемента
 */
@Composable
fun Switch(
    checked: Boolean,
    onCheckChanged: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    colors: SwitchColors = SwitchDefaults.colors(),
    enabled: Boolean = true,
    ) {
    // Thumb radius is 20dp / 2 - 4dp = 6dp, which leaves a 4dp gap between the thumb and the top
    // and bottom of the 20dp-high track.
    val thumbRadius: Dp = 20.dp / 2 - SwitchThumbPadding
    // Unchecked thumb centre x is 6dp + 4dp = 10dp, so its left edge sits 4dp from the track's
    // left end.
    val dot = with(LocalDensity.current) {
        (thumbRadius + SwitchThumbPadding).toPx()
    }
    // Checked thumb centre x is 36dp - 6dp - 4dp = 26dp, so its right edge sits 4dp from the
    // track's right end.
    val track = with(LocalDensity.current) {
        (SwitchWidth - thumbRadius - SwitchThumbPadding).toPx()
    }

    // Animates the thumb centre between 10dp and 26dp in pixels whenever checked changes.
    val offset = animateFloatAsState(
        if (checked) track else dot,
        label = "",
    )
    val trackColor = colors.trackColor(
        enabled = enabled,
        checked = checked,
    )
    val dotColor = colors.dotColor(
        enabled = enabled,
    )
    // The switch never changes its own state: onClick only reports !checked, so the caller must
    // feed the new value back through checked or the thumb stays put.
    Canvas(
        modifier = modifier
            .size(
                width = SwitchWidth,
                height = SwitchHeight,
            )
            .alpha(alpha = 1f)
            .triStateToggleable(
                state = ToggleableState(checked),
                interactionSource = remember { MutableInteractionSource() },
                role = Role.Switch,
                onClick = { onCheckChanged(!checked) },
                indication = null,
                enabled = enabled,
            )
    ) {
        // Fills the whole 36x20dp canvas; the 10dp corner radius turns it into a pill.
        drawRoundRect(
            cornerRadius = CornerRadius(x = SwitchTrackCornerRadius.toPx(), y = SwitchTrackCornerRadius.toPx()),
            color = trackColor,
        )
        // Vertical centre is half the canvas height, 10dp, matching the thumb radius arithmetic
        // above.
        drawCircle(
            color = dotColor,
            radius = thumbRadius.toPx(),
            center = Offset(x = offset.value, y = size.height / 2),
        )
    }
}

/**
 * Стандартные тумблеры переключения состояний с произвольным контентом
 *
 * Пример:
 *
 *     var isChecked by remember { mutableStateOf(true) }
 *
 *     SwitchWithContent(
 *         checked = isChecked,
 *         onCheckChanged = { isChecked = !isChecked },
 *     ) {
 *         Text(text = if (isChecked) "Is Checked" else "Is Not Checked")
 *     }
 *
 * @param checked установленное состояние
 * @param onCheckChanged коллбэк смены состояния
 * @param modifier [Modifier] элемента
 * @param colors [SwitchColors] цвета тумблера
 * @param enabled флаг активности элемента
 * @param content произвольный контент с левой стороны от тумблера
 */
@Composable
fun SwitchWithContent(
    checked: Boolean,
    onCheckChanged: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    colors: SwitchColors = SwitchDefaults.colors(),
    enabled: Boolean = true,
    content: (@Composable () -> Unit),
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Content is laid out first, so it appears to the left of the switch.
        content()

        // The caller's modifier goes to the Row only; the switch keeps its fixed 36x20dp size.
        Switch(
            checked = checked,
            onCheckChanged = onCheckChanged,
            colors = colors,
            enabled = enabled,
        )
    }
}

/**
 * Стандартные тумблеры переключения состояний с заголовком, контентом и тумблером
 *
 * Пример:
 *
 *     var isChecked by remember { mutableStateOf(true) }
 *
 *     SwitchWithTitleAndContent(
 *         checked = isChecked,
 *         onCheckChanged = { isChecked = !isChecked },
 *         title = {
 *             Text(
 *                 text = "Title",
 *                 style = Typography().cardTitle.copy(Color.White),
 *             )
 *         },
 *         content = {
 *             Text(
 *                 text = "Content",
 *                 style = Typography().body2.copy(Color.White),
 *             )
 *         }
 *     )
 *
 * @param checked установленное состояние
 * @param onCheckChanged коллбэк смены состояния
 * @param modifier [Modifier] элемента
 * @param colors [SwitchColors] цвета тумблера
 * @param enabled флаг активности элемента
 * @param title композируемый дочерний элемент заголовка
 * @param content композируемый дочерний элемент контента
 */
@Composable
fun SwitchWithTitleAndContent(
    checked: Boolean,
    onCheckChanged: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    colors: SwitchColors = SwitchDefaults.colors(),
    enabled: Boolean = true,
    title: (@Composable ColumnScope.() -> Unit),
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier
        ) {
            title()

            // The 8dp gap is added only when content is given, so a title-only row has no trailing
            // space.
            if (content != null) {
                Spacer(modifier = Modifier.padding(top = 8.dp))
                content()
            }
        }


        Switch(
            checked = checked,
            onCheckChanged = onCheckChanged,
            colors = colors,
            enabled = enabled,
        )
    }
}


/**
 * Стандартные тумблеры переключения состояний с заголовком и контентом
 *
 * Пример:
 *
 *     var isChecked by remember { mutableStateOf(true) }
 *
 *     SwitchWithSubtitle(
 *         checked = isChecked,
 *         onCheckChanged = { isChecked = !isChecked },
 *         title = "Title",
 *         subtitle = "Subtitle"
 *     )
 *
 * @param checked установленное состояние
 * @param onCheckChanged коллбэк смены состояния
 * @param modifier [Modifier] элемента
 * @param colors [SwitchColors] цвета тумблера
 * @param enabled флаг активности элемента
 * @param title заголовок тумблера
 * @param subtitle контент тумблера
 */
@Composable
fun SwitchWithSubtitle(
    checked: Boolean,
    onCheckChanged: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    colors: SwitchColors = SwitchDefaults.colors(),
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
        ) {
            // The title colour depends on enabled through the supplied colors.
            Text(
                text = title,
                style = Theme.typography.titleColor(),
                color = colors.borderColor(enabled = enabled),
            )
            if (subtitle != null) {
                // The subtitle is always drawn in Palette.Red5, whatever colors and enabled are.
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = subtitle,
                    style = Theme.typography.subtitleStyle().copy(
                        color = Palette.Red5,
                    ),
                )
            }
        }

        Switch(
            checked = checked,
            onCheckChanged = onCheckChanged,
            colors = colors,
            enabled = enabled,
        )
    }
}

private val SwitchWidth = 36.dp
private val SwitchHeight = 20.dp
/**
 * Gap between the thumb and every edge of the track.
 */
private val SwitchThumbPadding = 4.dp
/**
 * Half of SwitchHeight, so both ends of the track are full semicircles.
 */
private val SwitchTrackCornerRadius = 10.dp
