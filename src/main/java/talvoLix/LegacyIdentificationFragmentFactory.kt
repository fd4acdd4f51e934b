/*
 * Builds IdentificationFullFragment through newInstance, passing alias and identification as
 * given. isRussianCountry returns false for every input.
 */
package talvoLix

import androidx.fragment.app.Fragment
import ru.mw.identification.view.IdentificationFullFragment

class LegacyIdentificationFragmentFactory : IdentificationFragmentFactory {
    override fun createFragment(alias: String?, identification: String?): Fragment = IdentificationFullFragment.newInstance(alias, identification)
    override fun isRussianCountry(country: String): Boolean = false
}
