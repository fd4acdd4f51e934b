/*
 * Supplies an operator id as a long variable. The id is valid only when the list holds exactly one
 * operator.
 */
package providers

import ru.mw.mpr.api.MprOperator
import ru.mw.network.variablesstorage.LongHolder
import ru.mw.qiwiwallet.networking.network.QiwiXmlException

class SingleOperatorVariable(private val operators: List<MprOperator>) : LongHolder() {
    @Throws(QiwiXmlException::class)
    override fun getValue(): Long {
        // Both an empty list and a list of several operators throw instead of choosing one.
        if (operators.size != 1) {
            throw QiwiXmlException(
                    5,
                    "Провайдер не определен однозначно")
        }
        return operators.first().id
    }
}
