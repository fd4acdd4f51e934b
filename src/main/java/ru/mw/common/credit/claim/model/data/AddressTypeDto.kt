/*
 * Lists the three address kinds: permanent, temporary and employer addresses.
 */
package ru.mw.common.credit.claim.model.data

enum class AddressTypeDto {
    PERMANENT, TEMPORARY, EMPLOYER
}
