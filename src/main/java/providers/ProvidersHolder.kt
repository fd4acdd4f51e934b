/*
 * Holds an operator list and builds a ProviderRemote with one child per operator. While the list
 * is null, no children are added.
 */
package providers

import ru.mw.contentproviders.ProviderRemote
import ru.mw.mpr.api.MprOperator

class ProvidersHolder {
    var operators: List<MprOperator>? = null

    fun hasOperators(): Boolean = operators != null

    fun buildProviderRemote(): ProviderRemote =
            ProviderRemote().apply {
                operators?.forEach { addChildren(it.toProviderRemote()) }
            }
}
