/*
 * ModelProvider returned by ModelProviderFactory.createFeature. Each create() call returns a new
 * ComposeDowngradeStatusFragmentFactory.
 */
package model.provider

import app.downgrade.fragments.ComposeDowngradeStatusFragmentFactory
import app.downgrade.fragments.DowngradeStatusFragmentFactory

class AlternateModelProvider : ModelProvider {

    override fun create(): DowngradeStatusFragmentFactory {
        return ComposeDowngradeStatusFragmentFactory()
    }

}
