/*
 * Kinds of contact relationship, each paired with a display title in Russian.
 */
package ru.mw.common.credit.claim.model.data

enum class ContactType(val title: String) {
    SPOUSE("Жена / Муж"),
    FRIEND("Друг"),
    PARENT("Мама / Папа"),
    NEIGHBOR("Сосед"),
    COLLEAGUE("Коллега")

}
