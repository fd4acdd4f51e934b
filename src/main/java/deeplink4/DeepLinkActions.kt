/*
 * Attaches action strings to a class; discarded after compilation.
 */
package deeplink4

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class DeepLinkActions(val actions: Array<String>)
