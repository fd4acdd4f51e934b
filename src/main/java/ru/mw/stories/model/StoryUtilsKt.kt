package ru.mw.stories.model

import android.content.Context
import android.graphics.drawable.GradientDrawable
import ru.mw.utils.Utils
import ru.mw.widget.mainscreen.evambanner.objects.BannerContent

/**
 * Each named density takes exactly one URL with no fallback, so the result can be null. Unknown
 * qualifiers take the first non-null URL, from x4 down to x1.
 */
fun StoryImageDto.selectImageUrl(context: Context): String? = when (Utils.getDensityQualifier(context)) {
    "mdpi" -> x1
    "hdpi" -> x15
    "xhdpi" -> x2
    "xxhdpi" -> x3
    "xxxhdpi" -> x4
    else -> x4 ?: x3 ?: x2 ?: x15 ?: x1
}

/**
 * Only COMPLEX banners are read; a missing header or a non-String description yields null.
 */
fun BannerContent.getComplexDescription(): String? =
    if (type == "COMPLEX") {
        ((additionalProperties["header"] as? Map<*, *>)?.get("description") as? String)
    } else {
        null
    }

fun GradientOrientation.toGradientOrientation(): GradientDrawable.Orientation =
    when (this) {
        GradientOrientation.TOP_BOTTOM -> GradientDrawable.Orientation.TOP_BOTTOM
        GradientOrientation.BOTTOM_TOP -> GradientDrawable.Orientation.BOTTOM_TOP
        GradientOrientation.LEFT_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
        GradientOrientation.RIGHT_LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
        GradientOrientation.BL_TR -> GradientDrawable.Orientation.BL_TR
        GradientOrientation.BR_TL -> GradientDrawable.Orientation.BR_TL
        GradientOrientation.TL_BR -> GradientDrawable.Orientation.TL_BR
        GradientOrientation.TR_BL -> GradientDrawable.Orientation.TR_BL
    }
