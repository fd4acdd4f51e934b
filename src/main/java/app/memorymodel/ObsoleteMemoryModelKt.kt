/*
 * Keeps three property-delegate factories that Kotlin callers cannot compile against, because of
 * DeprecationLevel.ERROR. Each body only throws IllegalStateException, so none ever returns a
 * delegate.
 */
package app.memorymodel

import callback.Callback
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty

@Deprecated("Is obsolete in new memory model.", level = DeprecationLevel.ERROR)
fun <T> obsoleteReadWriteProperty(value: T): ReadWriteProperty<Any?, T> {
    // value is ignored; this throw is reached only by callers that skip the Kotlin deprecation
    // check.
    throw IllegalStateException("Obsolete in new memory model")
}

@Deprecated("Is obsolete in new memory model.", level = DeprecationLevel.ERROR)
fun <T> obsoleteLazyProperty(function: Callback<out T>): ReadOnlyProperty<Any?, T> {
    // function is never invoked.
    throw IllegalStateException("Obsolete in new memory model")
}

@Deprecated("Is obsolete in new memory model.", level = DeprecationLevel.ERROR)
fun <T : Any> obsoleteReadOnlyProperty(value: T): ReadOnlyProperty<Any?, T> {
    // value is ignored, as in the other two.
    throw IllegalStateException("Obsolete in new memory model")
}
