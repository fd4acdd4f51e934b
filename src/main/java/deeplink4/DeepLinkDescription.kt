/*
 * Example of a deep link: text plus its parameter values.
 */
package deeplink4

@Retention(AnnotationRetention.SOURCE)
annotation class DeepLinkDescription(
        val description: String,
        val parameters: Array<DeepLinkParameter> = [])
