/*
 * Pairs an ImageType-tagged kind with an optional URL and an optional Bitmap, null by default.
 */
package com.elvevan.android.push_lite.notification.entity

import android.graphics.Bitmap

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal data class ImageMetaData(
    @ImageType val type: Int,
    val url: String?,
    val bitmap: Bitmap? = null,
)
