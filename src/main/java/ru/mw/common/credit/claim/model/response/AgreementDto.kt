/*
 * Models one serialized agreement entry, with optional link fields, a required flag and an
 * AgreementType.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.AgreementType

@Serializable
data class AgreementDto(
    val title: String,
    val urlTitlePart: String?,
    val url: String?,
    val required: Boolean,
    val type: AgreementType
)
