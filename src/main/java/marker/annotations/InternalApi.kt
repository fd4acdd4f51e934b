/*
 * JSR-330 qualifier, retained at runtime, that tells apart injected bindings of one type.
 */
package marker.annotations

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class InternalApi
