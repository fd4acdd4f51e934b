/*
 * Presents a commission contact item as a form field: convertToNewField emits one FieldGroup2
 * holding a ModelField named after this field and wrapping the contact.
 */
package ru.mw.sinaprender.hack.fields

import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.sinaprender.entity.fields.dataTypes.ModelField
import ru.mw.sinaprender.entity.models.CommissionModel
import rx.Observable

class ContactField(name: String, title: String, private val contact: CommissionModel.CommissionItem) : BaseField(name, title) {
    override fun convertToNewField(): Observable<FieldGroup2<*>> {
        // just builds the group eagerly, when convertToNewField is called, not on subscription.
        return Observable.just<FieldGroup2<*>>(
            FieldGroup2(
                ModelField(
                    name,
                    contact
                )
            )
        )
    }
}
