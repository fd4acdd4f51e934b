/*
 * Maps server error codes for suggested-data confirmation to enum constants. codes() builds a new
 * list of every constant's code, in declaration order.
 */
package ru.mw.identification.neuro.identification.model

enum class NeuroErrors(val code: String) {
    WRONG_DATE("suggested-data.confirmation.failed"),
    NO_MORE_TRIES("suggested-data.confirmation.excess-attempts"),
    NO_DATA_TO_CONFIRM("suggested-data.not-found"),
    ;

    companion object {
        fun codes(): List<String> {
            val list = arrayListOf<String>()
            values().forEach {
                list.add(it.code)
            }
            return list
        }
    }
}
