/*
 * Builds IdentificationFullFragmentMVI through create, passing alias and identification unchanged,
 * including nulls.
 */
package talvoLix

import androidx.fragment.app.Fragment
import ru.mw.identification.view.identificationFull.IdentificationFullFragmentMVI

class MviIdentificationFragmentFactory : IdentificationFragmentFactory {
    override fun createFragment(alias: String?, identification: String?): Fragment =
            IdentificationFullFragmentMVI.create(alias, identification);

    /**
     * Returns true only on an exact, case-sensitive match of the whole string with the fixed
     * escaped literal. Extra spaces or a different letter case give false.
     */
    override fun isRussianCountry(country: String): Boolean =
            country == "\u0420\u043e\u0441\u0441\u0438\u0439\u0441\u043a\u0430\u044f \u0424\u0435\u0434\u0435\u0440\u0430\u0446\u0438\u044f"
}
