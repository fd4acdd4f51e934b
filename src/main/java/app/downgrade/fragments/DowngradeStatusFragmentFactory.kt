/*
 * Abstracts which fragment classes the downgrade status final, main and loader screens use.
 */
package app.downgrade.fragments

import androidx.fragment.app.Fragment

interface DowngradeStatusFragmentFactory {

    fun getFinalFragment(): Fragment

    fun getMainFragment(): Fragment

    fun getLoaderFragment(): Fragment
}
