/*
 * Hides both living-address fields when the registration-equals-living switch is on, and shows
 * them otherwise.
 */
package ru.mw.common.identification.megafon.common.delegates

import ru.mw.common.identification.megafon.common.IdentField
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.identification.megafon.common.changeVisibility

class IdentAddressDelegate : CalnoRelDelegate {
    override fun modify(state: CalnoRelState): CalnoRelState {
        // A missing field, or one that is not a SwitchField, counts as false, so the living fields
        // stay visible.
        val addressRegistrationEqualsLiving =
            (state.fields["addressRegistrationEqualsLiving"] as? IdentField.SwitchField)?.value == true
        // Visibility changes are made on a new map, which goes into the copied state.
        val map = LinkedHashMap(state.fields)
        map.changeVisibility("addressLiving", !addressRegistrationEqualsLiving)
        map.changeVisibility("addressLivingApartment", !addressRegistrationEqualsLiving)
        return state.copy(fields = map)
    }
}
