/*
 * Form field that holds the user rating warning. It is marked selected on creation and compares by
 * its info as well as by base field state.
 */
package ru.mw.rating.paymentform

import ru.mw.sinaprender.entity.FormField

class UserRatingField(name : String = DEFAULT_NAME,
                      title : String = "Рейтинг",
                      value : String = "ss",
                      var info : UserRatingInfo
) : FormField(name, title, value) {

    init {
        setSelected(true)
    }

    /**
     * The copy shares the same info object and does not build a new one.
     */
    override fun createCopy() : FormField = UserRatingField(fieldName, title, value, info)

    /**
     * Two fields are equal only if base equality holds and their info is equal, so a changed
     * message or link counts as a different field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRatingField) return false
        if (!super.equals(other)) return false

        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + info.hashCode()
    }

    companion object {
        private const val DEFAULT_NAME = "user_rating_warning_block"
    }
}
