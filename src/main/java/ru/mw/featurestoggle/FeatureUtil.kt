/*
 * Shortcuts that fetch feature flags from the application's toggle manager by reified type, by
 * class, or with a factory, plus a loading-complete Single.
 */
package ru.mw.featurestoggle

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.mw.utils.AppHolder

object FeatureUtil {

    inline fun <reified T : Any> getFeature(): T {
        return AppHolder.getApplication().getFeatureToggle().getFeature(T::class.java)
    }

    @JvmStatic
    fun <T> getFeature(featureClass: Class<T>): T {
        return AppHolder.getApplication().getFeatureToggle().getFeature(featureClass)
    }

    @JvmStatic
    fun <T, F: Any> getFeatureWithFactory(featureClass: Class<T>, factory: com.valrilix.featuretoggle.FeatureFactory<T,F>): T {
        return AppHolder.getApplication().getFeatureToggle().getFeature(featureClass, factory)
    }


    /**
     * Позволяет подождать пока пройдет полная активация фитчей или уже прошла.
     */
    @JvmStatic
    val com.valrilix.featuretoggle.FeatureManager.awaitFullLoadingSingle: Single<Unit>
        get() = rxSingle { awaitFullLoading() }
}
