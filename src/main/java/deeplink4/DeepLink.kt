/*
 * Describes one deep link by scheme and host path, with parameters and examples; kept only in
 * source, not bytecode.
 */
package deeplink4

import app.navigation.tabs.FeatureInfo

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class DeepLink(
        val addToDoc: Boolean = true,
        val description: FeatureInfo = FeatureInfo(),
        val examples: Array<DeepLinkDescription> = [],
        val hostPath: String,
        val parameters: Array<DeepLinkParameter> = [],
        val scheme: String
)
