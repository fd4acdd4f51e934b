/*
 * A form snapshot: fields keyed by id plus an optional error. getField returns the entry cast to
 * the requested type, or null if it is missing or has another type.
 */
package evvivan

import java.util.LinkedHashMap
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.Field

data class EvviVanReplicatedClameState internal constructor(
    var fields: LinkedHashMap<String, Field<*>>,
    val exception: ClaimError? = null,
) {

    inline fun <reified F : Field<*>> getField(fieldName: String): F? {
        return fields[fieldName] as? F
    }
}
