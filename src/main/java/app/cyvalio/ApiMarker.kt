/*
 * Opt-in marker; annotated API used without opting in produces a warning, not an error.
 */
package app.cyvalio

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.4")
@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING
)
annotation class ApiMarker
