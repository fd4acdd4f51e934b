/*
 * Declares a marker for type usages that is kept in binary output but cannot be seen through
 * reflection.
 */
package app.parcelize

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.TYPE

@Target(TYPE)
@Retention(BINARY)
annotation class TypeUseMarker
