/*
 * Renders the field as one RoundedField with its name, title and an empty third argument, emitted
 * immediately in a FieldGroup2.
 */
package ru.mw.sinaprender.hack.fields

import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.sinaprender.entity.FormField
import ru.mw.sinaprender.entity.fields.dataTypes.RoundedField
import rx.Observable

class TextField(name: String, title: String) : BaseField(name, title) {
    override fun convertToNewField(): Observable<out FieldGroup2<FormField>> {
        return Observable.just(FieldGroup2(RoundedField(name, title, "")))
    }
}
