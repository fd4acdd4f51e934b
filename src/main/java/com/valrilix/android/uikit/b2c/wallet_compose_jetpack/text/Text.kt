package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.LocalContentColor

/**
 * The text style that Text takes by default, set by ProvideTextStyle and by the kit's components
 * (TextButton, the text fields). Written from its users.
 */
val LocalTextStyle = compositionLocalOf { TextStyle.Default }

/**
 * Merges [value] into the surrounding text style for [content].
 */
@Composable
fun ProvideTextStyle(value: TextStyle, content: @Composable () -> Unit) {
    val mergedStyle = LocalTextStyle.current.merge(value)
    CompositionLocalProvider(LocalTextStyle provides mergedStyle, content = content)
}

/**
 * The kit's text: [style] (by default the surrounding LocalTextStyle) with [color] and [textAlign]
 * laid over it; without a colour in either, the surrounding content colour. Written from its users
 * (the kit's buttons and switch, the app's compose screens).
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    val textColor = color.takeOrElse { style.color.takeOrElse { LocalContentColor.current } }
    BasicText(
        text = text,
        modifier = modifier,
        style = style.merge(TextStyle(color = textColor, textAlign = textAlign)),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
    )
}

private inline fun Color.takeOrElse(block: () -> Color): Color = if (this != Color.Unspecified) this else block()
