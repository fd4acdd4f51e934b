package ru.mw.common.search.address.api.model

/**
 * Serialized by constant name, so renaming HOUSE changes the wire value.
 */
enum class AddressBound {
    //уровень дома
     HOUSE

}
