/*
 * Holds a confirmation id and timestamp; as a plain class, its equality is by identity.
 */
package ru.mw.sbp.model.data

class UpdateDefaultBankSettingResponse(
    val confirmationId: String,
    val confirmationTimestamp: String
) {

}
