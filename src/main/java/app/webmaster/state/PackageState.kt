/*
 * Package status: an active package holds a Diffable item list, while expired or absent packages
 * hold WebMasterStaticData.
 */
package app.webmaster.state

import ru.mw.utils.ui.adapters.Diffable

sealed class PackageState(open val data: Any?) {

    data class PackageActive(override val data: List<Diffable<*>>) : PackageState(data)

    data class PackageExpired(override val data: WebMasterStaticData) : PackageState(data)

    data class NoPackage(override val data: WebMasterStaticData) : PackageState(data)
}
