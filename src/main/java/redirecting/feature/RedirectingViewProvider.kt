package redirecting.feature

/**
 * The single source of RedirectingFeatureView content, as implemented by
 * RedirectingFeatureProviderImpl.
 */
interface RedirectingViewProvider {
    val view: RedirectingFeatureView
}
