/*
 * Wraps a mutable String so that InputMask can delete, insert and read characters while its
 * counters walk through the text.
 */
package ru.mw.common.credit.claim.screen.claim_common

class EditableText(var value: String) {

    // removes the characters in [st, en)
    fun trimToRange(st: Int, en: Int) = apply { value = value.removeRange(st, en) }

    fun charAt(index: Int) = value[index]

    fun length() = value.length

    fun insertText(where: Int, text: CharSequence?) = apply { value = StringBuilder(value).insert(where, text).toString() }
}
