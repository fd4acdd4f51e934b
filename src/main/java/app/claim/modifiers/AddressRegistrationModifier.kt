/*
 * Shows or hides the living-address fields based on the answer to "registration address equals
 * living address". When that field is missing or has no value, the answer counts as false and the
 * fields stay shown.
 */
package app.claim.modifiers

import ru.mw.common.credit.claim.screen.claim_common.ClaimState
import ru.mw.common.credit.claim.screen.claim_common.setFieldVisible

class AddressRegistrationModifier : StateModifier {

    override fun modify(state: ClaimState): ClaimState {
        val addressRegistrationEqualsLivingField =
            state.findListField("addressRegistrationEqualsLiving")

        val isAddressRegistrationEqualsLiving = addressRegistrationEqualsLivingField?.value
            ?: false

        // The field map is copied, so changing visibility never touches the incoming state's map,
        // and LinkedHashMap keeps the field order.
        val newFields = LinkedHashMap(state.fieldsMap)
        newFields.setFieldVisible("addressLiving", !isAddressRegistrationEqualsLiving)
        newFields.setFieldVisible("addressLivingApartment", !isAddressRegistrationEqualsLiving)

        return state.copy(
            fields = newFields
        )
    }
}
