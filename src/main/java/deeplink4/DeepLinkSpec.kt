/*
 * Groups a class's deep links with parameters shared by all of them, plus a doc flag and
 * description; source-only.
 */
package deeplink4

import app.navigation.tabs.FeatureInfo

@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class DeepLinkSpec(
        val addToDoc: Boolean = true,

        val commonParams: Array<DeepLinkParameter> = [],
        val deepLinks: Array<DeepLink>,
        val description: FeatureInfo = FeatureInfo()
)
