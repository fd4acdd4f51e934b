/*
 * ModelProvider returned by ModelProviderFactory.createDefault. Each create() call returns a new
 * DefaultDowngradeStatusFragmentFactory.
 */
package model.provider

import app.downgrade.fragments.DefaultDowngradeStatusFragmentFactory
import app.downgrade.fragments.DowngradeStatusFragmentFactory

class DefaultModelProvider : ModelProvider {

    override fun create(): DowngradeStatusFragmentFactory {
        return DefaultDowngradeStatusFragmentFactory()
    }

}
