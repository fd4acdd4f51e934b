/*
 * Data for a checkable text row, with three nested subclasses that only choose which constructor
 * fields are passed on; none of them adds state or behavior.
 */
package ru.mw.settings.view.holder

import ru.mw.utils.ui.adapters.Diffable

open class CheckableTextData(val title: String, val subTitle: String? = null, val description: String? = null,
                             val isChecked: Boolean = false, val isEnabled:Boolean = true,
                             val subTitleTemplate: Int? = null): Diffable<Int> {
    /**
     * Leaves subTitle and subTitleTemplate null, passing only the title, the description and the
     * two flags.
     */
    class SimpleCheckableTextItem(title: String, description: String?, isChecked: Boolean, isEnabled:Boolean)
        :CheckableTextData(title, description = description, isChecked = isChecked, isEnabled = isEnabled)

    class SwitchTextItem(title: String, subTitle: String?, description: String?,
                         isChecked: Boolean, isEnabled: Boolean, subTitleTemplate: Int?)
        :CheckableTextData(title, subTitle, description, isChecked, isEnabled, subTitleTemplate)

    class CheckedTextItem(title: String, subTitle: String?, description: String?,
                         isChecked: Boolean, isEnabled: Boolean, subTitleTemplate: Int?)
        :CheckableTextData(title, subTitle, description, isChecked, isEnabled, subTitleTemplate)

    /**
     * equals and hashCode are not overridden, so this id is identity-based: two instances built
     * with the same fields get ids not derived from those fields.
     */
    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
