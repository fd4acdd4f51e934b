/*
 * Key, value and description of one parameter; all default empty.
 */
package deeplink4

@Retention(AnnotationRetention.SOURCE)
annotation class DeepLinkParameter(val description: String = "", val key: String = "", val value: String = "")
