package app.typeinfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Returns null when the type of T cannot be built at runtime.
@PublishedApi
internal inline fun <reified T: Any> probeType(): KType? = try {
    typeOf<T>()
} catch (cause: Throwable) {
    null
}
