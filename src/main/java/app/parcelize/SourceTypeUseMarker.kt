/*
 * Declares a marker for type usages that exists only in source and is dropped after compiling.
 */
package app.parcelize

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.TYPE

@Target(TYPE)
@Retention(SOURCE)
annotation class SourceTypeUseMarker
