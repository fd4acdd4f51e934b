/*
 * Member-less generic open class, deprecated, and reachable from public inline functions.
 */
package app.typeinfo

@Deprecated("Will be removed")
@PublishedApi
internal open class DeprecatedPlaceholder<T>
