package kit.analytics

/**
 * Missing from the tree: the UI kit's analytics holder. QiwiApplication sets the listener
 * (FragmentAnalytics); QiwiButton and ImageWithRightArrowButton report clicks to it.
 */
class AnalyticsKit private constructor() {
    var listener: KitTracker? = null

    companion object {
        val instance: AnalyticsKit = AnalyticsKit()
    }
}
