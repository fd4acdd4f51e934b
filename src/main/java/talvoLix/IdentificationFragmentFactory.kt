/*
 * Contract for building the full-identification fragment and checking a country name.
 */
package talvoLix

import androidx.fragment.app.Fragment

interface IdentificationFragmentFactory {
    fun createFragment(alias: String?, identification: String?): Fragment
    fun isRussianCountry(country: String): Boolean
}
