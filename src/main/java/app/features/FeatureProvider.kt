/*
 * Declares how to look up a feature instance by its class, either an existing one or one created
 * on demand through a factory.
 */
package app.features

import com.valrilix.featuretoggle.FeatureFactory

interface FeatureProvider {

  fun <Feature> get(featureClass: Class<Feature>): Feature

  fun <Feature, Flag : Any> getOrCreate(
    featureClass: Class<Feature>,
    factory: FeatureFactory<Feature, Flag>
  ): Feature

}
