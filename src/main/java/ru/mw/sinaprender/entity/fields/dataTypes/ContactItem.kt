/*
 * Wraps a commission item for list diffing, identified by the string its describe call returns.
 */
package ru.mw.sinaprender.entity.fields.dataTypes

import ru.mw.sinaprender.entity.models.CommissionModel
import ru.mw.utils.ui.adapters.Diffable

data class ContactItem(val contact: CommissionModel.CommissionItem) : Diffable<String> {
    override fun getDiffId(): String {
        return contact.describe()
    }
}
