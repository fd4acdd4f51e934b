/*
 * Wraps a list of providers into one Diffable item.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable

data class ProvidersList(
    var list: List<Provider2>
) : Diffable<Long> {
    /**
     * Computed once at construction, so reassigning list later leaves the id unchanged.
     */
    private val listHash = list.joinToString("") { it.getDiffId().toString() }.hashCode().toLong()
    override fun getDiffId() = listHash
}
