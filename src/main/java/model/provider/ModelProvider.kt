/*
 * Hides which DowngradeStatusFragmentFactory implementation the caller receives.
 */
package model.provider

import app.downgrade.fragments.DowngradeStatusFragmentFactory

interface ModelProvider {

    fun create(): DowngradeStatusFragmentFactory

}
