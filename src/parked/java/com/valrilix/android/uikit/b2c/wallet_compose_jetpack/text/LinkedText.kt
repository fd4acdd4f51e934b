/*
 * Shows text in which the first occurrence of one part is colored as a link, and reports taps on
 * that part. CreateLinkedAnnotatedString builds the styled string. BasicText lays it out and hands
 * back a TextLayoutResult, which LinkedText keeps in state. A tap detector then uses that result
 * to turn a touch point into a character offset. Both functions find the part with indexOf, so the
 * colored range and the tappable range always match.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.text

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.LocalContentColor
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

@Composable
private fun CreateLinkedAnnotatedString(
    annotatedString: String,
    subString: String
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // Only the first match is linked. An empty subString matches at 0, which gives a zero-length
    // annotation and no visible link color.
    val start = annotatedString.indexOf(subString)
    if (start >= 0) {
        builder.append(annotatedString.substring(0, start))
        builder.pushStyle(
            SpanStyle(
                color = Theme.walletThemeAccess.link()
            )
        )

        // builder.length already equals start here. For "Read terms here" with "terms", the
        // annotation tagged "link" covers offsets 5 to 10.
        builder.addStringAnnotation(
            "link",
            "custom_value",
            builder.length,
            builder.length + subString.length
        )
        builder.append(subString)
        builder.pop()
        // Appends what follows the link, so " here" in the example above.
        builder.append(annotatedString.substring(start + subString.length))
    } else {
        // Without a match, the whole text is appended with no link style or annotation.
        builder.append(annotatedString)
    }

    return builder.toAnnotatedString()
}

@Suppress("LongParameterList")
@Composable
public fun LinkedText(
    text: String,
    linkPart: String,
    onClick: (offset: Int) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {
    // Stays null until the first layout, so taps that come before it are ignored.
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    val linkStartIndex = text.indexOf(linkPart)
    // When linkPart is missing, start is -1 and end is 0. With the end check below, no offset can
    // then match. An empty linkPart gives the empty range 0 until 0.
    val linkEndIndex = if (linkStartIndex >= 0) linkStartIndex + linkPart.length else 0

    // The detector restarts whenever onClick or either index changes, so it tests taps against the
    // current bounds.
    val pressIndicator = Modifier.pointerInput(onClick, linkStartIndex, linkEndIndex) {
        detectTapGestures { pos ->
            layoutResult?.let { layoutResult ->
                val position = layoutResult.getOffsetForPosition(pos)
                // Only taps that land inside the link part are reported
                if (position in linkStartIndex until linkEndIndex && linkEndIndex != 0) {
                    // onClick gets the offset within the whole text, not within linkPart: tapping
                    // the 'r' of "terms" in the example above reports 7.
                    onClick(position)
                }
            }
        }
    }

    // An explicit color wins, then style.color, then LocalContentColor. The other fields are left
    // unspecified or null, and merging keeps the value from style for those.
    val mergedStyle = style.merge(
        TextStyle(
            color = if (color != Color.Unspecified) {
                color
            } else if (style.color != Color.Unspecified) {
                style.color
            } else {
                LocalContentColor.current
            },
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight
        )
    )

    BasicText(
        text = CreateLinkedAnnotatedString(text, linkPart),
        modifier = modifier.then(pressIndicator),
        style = mergedStyle,
        onTextLayout = {
            layoutResult = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
    )
}
