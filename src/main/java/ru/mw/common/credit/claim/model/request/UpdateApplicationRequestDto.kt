/*
 * Serializable application update request that is also a UIDStorable, giving its command uid, a
 * fixed storage key and a stored string form.
 */
package ru.mw.common.credit.claim.model.request

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.ClientAgreementDto
import ru.mw.common.credit.claim.model.data.UIDStorable

@Serializable
data class UpdateApplicationRequestDto(
    val commandUid: String? = null,
    val application: ApplicationRequestDto,
    val agreements: List<ClientAgreementDto>? = null
): UIDStorable {

    override fun uid(): String? {
        return commandUid;
    }

    override fun key(): String {
        return "updateApplicationRequest"
    }

    // The stored form leaves out the command uid
    override fun storedString (): String {
        // The data-class toString then renders application and agreements unchanged, with
        // commandUid shown as null.
        val dto = this.copy(commandUid = null)
        return dto.toString()
    }
}
