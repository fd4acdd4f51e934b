package network

/**
 * Marks an interface as a Retrofit service of the app's API (identification.api.IdentificationApi2).
 * Written from its user: a plain marker, read by nothing at run time.
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ApiService
