package kit.analytics

/**
 * Missing from the tree: the UI kit's click tracker. The kit's buttons call onButtonClicked and
 * onImageButtonClicked; the app's FragmentAnalytics supplies logScreen and logButtonClick.
 */
abstract class KitTracker {
    abstract fun logScreen(s: String)

    abstract fun logButtonClick(title: String, contentText: String, boolean: Boolean)

    /** A plain button was clicked; its text is logged. */
    fun onButtonClicked(text: String) = logScreen(text)

    /** A button with title and content was clicked, with whether it showed its spinner. */
    fun onImageButtonClicked(title: String, contentText: String, loading: Boolean) =
        logButtonClick(title, contentText, loading)
}
