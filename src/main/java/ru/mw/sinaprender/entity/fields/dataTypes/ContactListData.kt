/*
 * A form field that also carries a list of contact items; equality, hashing and copying all
 * include that list alongside the inherited field state.
 */
package ru.mw.sinaprender.entity.fields.dataTypes

import ru.mw.sinaprender.entity.FormField

class ContactListData : FormField {
    var items: List<ContactItem> = ArrayList<ContactItem>()

    constructor(name: String, title: String, value: String) : super(name, title, value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ContactListData

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun createCopy(): FormField {
        return ContactListData(fieldName, title, value).withItems(items)
    }

    fun withItems(list: List<ContactItem>): ContactListData {
        // Copies the given list, so later changes to the caller's list do not reach this field;
        // returns this so it can be chained after construction.
        this.items = ArrayList(list)
        return this
    }
}
