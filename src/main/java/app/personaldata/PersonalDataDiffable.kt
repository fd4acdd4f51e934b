/*
 * List item whose diff id is the sum of its title and data hash codes.
 */
package app.personaldata

import ru.mw.utils.ui.adapters.Diffable

data class PersonalDataDiffable(
    val dataTitle: String,
    val data: String
) : Diffable<Int> {

    override fun getDiffId(): Int {
        return dataTitle.hashCode() + data.hashCode()
    }

}
