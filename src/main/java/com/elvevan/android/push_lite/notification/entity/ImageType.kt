/*
 * Source-retained marker for Int image kinds; absent from compiled classes.
 */
package com.elvevan.android.push_lite.notification.entity

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
internal annotation class ImageType
