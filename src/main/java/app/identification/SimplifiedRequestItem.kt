/*
 * Adds a simplified-application response to a request row. Equality and diff id come from the
 * parent, so two items that differ only in this DTO count as the same.
 */
package app.identification

import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto
import ru.mw.identification.idrequest.list.view.holder.IdRequestStatus

open class SimplifiedRequestItem(
    requestDetails: List<String>,
    requestIdentificator: String,
    status: IdRequestStatus,
    val simpleApplicationDto: SimplifiedIdentificationApplicationResponseDto
) : RequestItem(requestDetails, requestIdentificator, status)
