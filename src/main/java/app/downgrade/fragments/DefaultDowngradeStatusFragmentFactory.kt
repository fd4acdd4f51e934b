/*
 * Implements DowngradeStatusFragmentFactory with the fragment classes that do not use Compose.
 * Each call constructs a fresh fragment, so callers never share an instance between screens or
 * between calls.
 */
package app.downgrade.fragments

import androidx.fragment.app.Fragment
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalFragment
import ru.mw.identification.downgradestatus.view.mainscreen.DowngradeStatusLoaderFragment
import ru.mw.identification.downgradestatus.view.mainscreen.DowngradeStatusMainFragment

internal class DefaultDowngradeStatusFragmentFactory : DowngradeStatusFragmentFactory {

    override fun getFinalFragment(): Fragment = DowngradeStatusFinalFragment()

    override fun getMainFragment(): Fragment = DowngradeStatusMainFragment()

    override fun getLoaderFragment(): Fragment = DowngradeStatusLoaderFragment()
}
