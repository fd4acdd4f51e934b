/*
 * Opt-in marker whose annotated APIs trigger a compiler warning unless callers opt in.
 */
package deprecation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class DeprecatedApi
