package redirecting.feature

/**
 * Content of a redirecting screen. Only the subtitle may be null, and the button visibility is an
 * Int such as View.VISIBLE.
 */
data class RedirectingFeatureView(
    val redirectingImageIcon: Int,
    val redirectingTitle: String,
    val redirectingSubtitle: String?,
    val redirectingActionButtonVisible: Int,
    val redirectingActionButtonText: String
)
