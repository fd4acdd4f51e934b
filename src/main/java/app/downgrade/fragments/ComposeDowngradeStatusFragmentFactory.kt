/*
 * Implements DowngradeStatusFragmentFactory with the Compose-based screens. Every call builds a
 * new fragment, so each request for the final, main or loader screen gets its own instance, and
 * none is cached or reused between calls.
 */
package app.downgrade.fragments

import androidx.fragment.app.Fragment
import ru.mw.identification.downgradestatus.view.finalscreen.compose.DowngradeStatusFinalFragmentWithCompose
import ru.mw.identification.downgradestatus.view.mainscreen.compose.DowngradeStatusLoaderFragmentWithCompose
import ru.mw.identification.downgradestatus.view.mainscreen.compose.DowngradeStatusMainFragmentWithCompose

internal class ComposeDowngradeStatusFragmentFactory : DowngradeStatusFragmentFactory {

    override fun getFinalFragment(): Fragment = DowngradeStatusFinalFragmentWithCompose()

    override fun getMainFragment(): Fragment = DowngradeStatusMainFragmentWithCompose()

    override fun getLoaderFragment(): Fragment = DowngradeStatusLoaderFragmentWithCompose()
}
