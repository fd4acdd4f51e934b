package deeplink4

/**
 * *one* annotation for all the deeplinks
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class DeepLinkContainer(vararg val deepLinks: DeepLink)
